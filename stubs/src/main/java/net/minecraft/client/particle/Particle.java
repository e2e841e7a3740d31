// Stand-in for Minecraft's Particle: position, motion, gravity, friction, colour and a lifetime, ticked in memory.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // As in MC: the given speed plus a small random spread, normalised to a random length.
        this.f_107215_ = xd + (f_107223_.m_188501_() * 2.0 - 1.0) * 0.4;
        this.f_107216_ = yd + (f_107223_.m_188501_() * 2.0 - 1.0) * 0.4;
        this.f_107217_ = zd + (f_107223_.m_188501_() * 2.0 - 1.0) * 0.4;
        double speed = (f_107223_.m_188501_() + f_107223_.m_188501_() + 1.0F) * 0.15F;
        double len = Math.sqrt(f_107215_ * f_107215_ + f_107216_ * f_107216_ + f_107217_ * f_107217_);
        this.f_107215_ = f_107215_ / len * speed * 0.4;
        this.f_107216_ = f_107216_ / len * speed * 0.4 + 0.1;
        this.f_107217_ = f_107217_ / len * speed * 0.4;
    }

    public void m_5989_() {
        this.f_107209_ = f_107212_;
        this.f_107210_ = f_107213_;
        this.f_107211_ = f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
            return;
        }
        // Minecraft also slows a grounded particle and can speed it up when its fall is blocked;
        // with free movement here neither happens.
        this.f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        this.f_107215_ *= f_172258_;
        this.f_107216_ *= f_172258_;
        this.f_107217_ *= f_172258_;
    }

    // No block collision in the stand-in: the particle moves freely.
    public void m_6257_(double dx, double dy, double dz) { m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz); }

    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    protected void m_107271_(float alpha) { this.f_107230_ = alpha; }
    public void m_107274_() { this.f_107220_ = true; }
    public boolean m_107276_() { return !f_107220_; }
}
