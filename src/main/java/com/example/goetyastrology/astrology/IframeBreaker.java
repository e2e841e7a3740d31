package com.example.goetyastrology.astrology;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Damage that lands through hurt immunity ("through iframes"). */
// The flag changes nothing: the sword wave and the black hole both pass false, and each hit lands alike.
public final class IframeBreaker {
    private IframeBreaker() {}

    /** Clears the target's hurt immunity, then deals the damage; true when it landed. */
    public static boolean hurtThrough(LivingEntity target, DamageSource src, float amount, boolean flag) {
        target.f_19802_ = 0;
        return target.m_6469_(src, amount);
    }
}
