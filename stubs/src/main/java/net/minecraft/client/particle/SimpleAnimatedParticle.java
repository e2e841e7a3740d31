// Stand-in for Minecraft's SimpleAnimatedParticle: an age-animated sprite that fades toward a fade colour.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class SimpleAnimatedParticle extends TextureSheetParticle {
    protected final SpriteSet f_107644_;
    private float fadeR, fadeG, fadeB;
    private boolean hasFade;

    protected SimpleAnimatedParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, float gravity) {
        super(level, x, y, z);
        this.f_107226_ = gravity;
        this.f_107644_ = sprites;
        this.f_172258_ = 0.91F;
    }

    public void m_107657_(int rgb) { m_107253_(((rgb >> 16) & 255) / 255.0F, ((rgb >> 8) & 255) / 255.0F, (rgb & 255) / 255.0F); }

    public void m_107659_(int rgb) {
        this.fadeR = ((rgb >> 16) & 255) / 255.0F;
        this.fadeG = ((rgb >> 8) & 255) / 255.0F;
        this.fadeB = (rgb & 255) / 255.0F;
        this.hasFade = true;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        m_108339_(f_107644_);
        // As in MC: past half its life the particle fades out and moves toward the fade colour.
        if (f_107224_ > f_107225_ / 2) {
            m_107271_(1.0F - ((float) f_107224_ - (float) (f_107225_ / 2)) / (float) f_107225_);
            if (hasFade) {
                f_107227_ += (fadeR - f_107227_) * 0.2F;
                f_107228_ += (fadeG - f_107228_) * 0.2F;
                f_107229_ += (fadeB - f_107229_) * 0.2F;
            }
        }
    }
}
