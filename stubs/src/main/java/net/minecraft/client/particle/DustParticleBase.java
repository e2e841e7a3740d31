// Stand-in for Minecraft's DustParticleBase: a slow, short-lived dust mote in the options' colour and scale.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptionsBase;

public abstract class DustParticleBase<T extends DustParticleOptionsBase> extends TextureSheetParticle {
    private final SpriteSet f_172093_;

    protected DustParticleBase(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                               T options, SpriteSet sprites) {
        // Unlike Minecraft, this stub does not make the mote speed up when its vertical motion is
        // blocked, nor grow its quad over its first ticks.
        super(level, x, y, z, xd, yd, zd);
        this.f_172258_ = 0.96F;
        this.f_172093_ = sprites;
        this.f_107215_ *= 0.1;
        this.f_107216_ *= 0.1;
        this.f_107217_ *= 0.1;
        float shade = f_107223_.m_188501_() * 0.4F + 0.6F;
        m_107253_(m_172104_(options.m_252837_().x(), shade), m_172104_(options.m_252837_().y(), shade),
                m_172104_(options.m_252837_().z(), shade));
        this.f_107663_ *= 0.75F * options.m_175804_();
        int life = (int) (8.0 / (f_107223_.m_188500_() * 0.8 + 0.2));
        this.f_107225_ = (int) Math.max(life * options.m_175804_(), 1.0F);
        m_108339_(sprites);
    }

    protected float m_172104_(float channel, float shade) { return (f_107223_.m_188501_() * 0.2F + 0.8F) * channel * shade; }

    @Override
    public void m_5989_() {
        super.m_5989_();
        m_108339_(f_172093_);
    }
}
