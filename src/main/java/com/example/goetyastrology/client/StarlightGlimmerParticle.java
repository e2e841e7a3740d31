/*
 * A twinkling particle that moves with the given speed and draws its colour at random from six
 * tints, with FADE_COLOR passed as the colour to fade toward. Each tick its alpha is rebuilt from
 * two sine waves with random phases and depth, then scaled down over the last 35% of its lifetime.
 * Provider builds it with the shared sprite set.
 */
package com.example.goetyastrology.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SimpleAnimatedParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class StarlightGlimmerParticle extends SimpleAnimatedParticle {

    private static final int[] TINTS = {
            0xFFB7E5,
            0xFF8FD6,
            0xFFFFFF,
            0xF2EBFF,
            0xC77DFF,
            0x9B5DE5
    };

    private static final int FADE_COLOR = 0xB06CFF;

    /**
     * The two phases are picked once in 0..2π, so particles do not shimmer in step. twinkleDepth
     * lies in 0.35..0.80.
     */
    private final float phase;
    private final float phaseFast;
    private final float twinkleDepth;

    private StarlightGlimmerParticle(ClientLevel level, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, sprites, 0f);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107663_ *= 0.8F;
        this.f_107225_ = 14 + this.f_107223_.m_188503_(10);

        this.m_107657_(TINTS[this.f_107223_.m_188503_(TINTS.length)]);
        this.m_107659_(FADE_COLOR);
        this.m_108339_(sprites);

        this.phase = this.f_107223_.m_188501_() * 6.2831855F;
        this.phaseFast = this.f_107223_.m_188501_() * 6.2831855F;
        this.twinkleDepth = 0.35F + 0.45F * this.f_107223_.m_188501_();
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // shimmer is 0.5 ± 0.3 ± 0.2, so it stays within 0..1 before the clamp. twinkle dims by at
        // most twinkleDepth; for example, depth 0.5 with shimmer 0.2 gives 0.6.
        float t = this.f_107224_ + this.phase;
        float shimmer = 0.5F
                + 0.3F * Mth.m_14031_(t * 0.85F)
                + 0.2F * Mth.m_14031_(t * 2.35F + this.phaseFast);
        float twinkle = 1.0F - this.twinkleDepth * (1.0F - Mth.m_14036_(shimmer, 0f, 1f));

        // fade stays at 1 until life reaches 0.65 and then falls linearly to 0 at life 1. For
        // example, life 0.825 gives 0.5.
        float life = (float) this.f_107224_ / this.f_107225_;
        float fade = Mth.m_14036_((1.0F - life) / 0.35F, 0f, 1f);

        this.m_107271_(twinkle * fade);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType options, ClientLevel level,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new StarlightGlimmerParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
