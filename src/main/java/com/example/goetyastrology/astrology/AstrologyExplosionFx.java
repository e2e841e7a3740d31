package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstralSparkOptions;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** The look and sound of an astral blast; callers deal any damage themselves. */
public final class AstrologyExplosionFx {
    private AstrologyExplosionFx() {}

    /** A flash, a shell of solar sparks spread over the radius, and an explosion sound that grows louder with size up to full volume. */
    public static void burst(ServerLevel level, double x, double y, double z, double radius) {
        level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(AstralSparkOptions.SOLAR, x, y, z, (int) (8 * radius), radius / 2, radius / 2, radius / 2, 0.1);
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.NEUTRAL,
                (float) Math.min(1.0, radius / 4), 1.2F);
    }
}
