// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod uses.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public class ParticleTypes {
    /**
     * Unlike Minecraft's, these types are never registered under a name.
     */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);
    public static final ParticleType<DustColorTransitionOptions> f_175834_ = new ParticleType<>(false, DustColorTransitionOptions.f_175750_) {
        public Codec<DustColorTransitionOptions> m_7652_() { return DustColorTransitionOptions.f_175749_; }
    };
}
