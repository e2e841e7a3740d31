// Stand-in for Goety's PotionBrewEffect: a brew that gives a vanilla mob effect.
package com.Polarice3.Goety.common.effects.brew;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class PotionBrewEffect extends BrewEffect {
    public MobEffect mobEffect;

    public PotionBrewEffect(String effectID, MobEffect mobEffect) {
        super(effectID, mobEffect.m_19484_());
        this.mobEffect = mobEffect;
    }

    @Override
    public void applyEffect(LivingEntity target, int amplifier, int duration) {
        target.m_7292_(new MobEffectInstance(mobEffect, duration, amplifier));
    }
}
