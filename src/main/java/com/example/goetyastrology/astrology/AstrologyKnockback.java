package com.example.goetyastrology.astrology;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The White Hole's shove: straight away from a point, with a hop. */
public final class AstrologyKnockback {
    private AstrologyKnockback() {
    }

    /** Sets the target's motion to {@code strength} horizontally away from {@code from} plus {@code lift} upward. */
    public static void shoveAway(LivingEntity from, LivingEntity target, double strength, double lift) {
        Vec3 away = new Vec3(target.m_20185_() - from.m_20185_(), 0.0, target.m_20189_() - from.m_20189_());
        // A target standing exactly on the caster is pushed the way the caster faces.
        away = away.m_82556_() < 1.0e-6 ? Vec3.m_82498_(0.0F, from.m_146908_()) : away.m_82541_();
        target.m_20256_(new Vec3(away.f_82479_ * strength, lift, away.f_82481_ * strength));
        // Marked, so the server sends the new motion and a player is moved too.
        target.f_19812_ = true;
        target.f_19864_ = true;
    }
}
