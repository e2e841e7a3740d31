package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstralMoteOptions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/** Wind-up motes of the Starcalling spells, in the school's violet. */
public final class AstrologyChargeParticles {
    /** The charge colour, the same violet as the Starlight beam's motes. */
    static final Vector3f COLOUR = new Vector3f(0.86F, 0.62F, 1.0F);
    private static final AstralMoteOptions MOTE = new AstralMoteOptions(COLOUR, 0.6F);

    private AstrologyChargeParticles() {
    }

    /** Two motes rising around the caster each call; the look is the same for every staff. */
    public static void emit(Level level, LivingEntity caster, ItemStack staff) {
        RandomSource random = caster.m_217043_();
        for (int i = 0; i < 2; i++) {
            double x = caster.m_20208_(0.8);
            double y = caster.m_20186_() + caster.m_20206_() * (0.3 + 0.5 * random.m_188500_());
            double z = caster.m_20262_(0.8);
            // Goety may call this on either side: the server sends the mote, the client adds it.
            if (level instanceof ServerLevel server) {
                server.m_8767_(MOTE, x, y, z, 0, 0.0, 0.05, 0.0, 1.0);
            } else {
                level.m_7106_(MOTE, x, y, z, 0.0, 0.05, 0.0);
            }
        }
    }
}
