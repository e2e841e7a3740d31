package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;
import com.example.goetyastrology.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

/**
 * Boss summoning circle whose summoned entity is the Astral Pontiff, held on the circle's
 * position until the parent tick releases it.
 */
public class SummonAstralPontiff extends SummonCircleBoss {

    public SummonAstralPontiff(EntityType<?> type, Level world) {
        super((EntityType) type, world);
    }

    @Override
    public void m_8119_() {
        // Server side: create the pontiff once and finish its spawn setup.
        if (!this.m_9236_().f_46443_ && this.entity == null && this.m_9236_() instanceof ServerLevel level) {
            AstralPontiff pontiff = ModEntityTypes.ASTRAL_PONTIFF.get().m_20615_(level);
            if (pontiff != null) {
                // Spawn setup uses the difficulty at the circle's position and no spawn data.
                pontiff.m_6518_(level, level.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                this.entity = pontiff;
            }
        }
        // Keep the pontiff on the circle's position and facing before the parent tick runs.
        if (this.entity != null) {
            // This runs every tick before the parent tick, with pitch forced to 0.
            this.entity.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
        }
        super.m_8119_();
    }
}
