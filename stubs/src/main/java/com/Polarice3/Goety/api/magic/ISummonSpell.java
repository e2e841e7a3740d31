// Stand-in for Goety's ISummonSpell: hooks run on a freshly summoned servant.
package com.Polarice3.Goety.api.magic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public interface ISummonSpell extends ISpell {
    // Persistent-data key of the caster's summon-down end time (stand-in for Goety's Summon Down effect).
    String SUMMON_DOWN_KEY = "GoetySummonDownUntil";

    default void SummonSap(LivingEntity caster, LivingEntity summon) {
        if (caster.getPersistentData().m_128454_(SUMMON_DOWN_KEY) > caster.m_9236_().m_46467_()) {
            summon.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 0));
        }
    }

    default void setTarget(LivingEntity caster, Mob summon) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            summon.m_6710_(mob.m_5448_());
        }
    }

    default void uponSummon(ServerLevel level, LivingEntity caster, ItemStack staff, LivingEntity summon) {
    }
}
