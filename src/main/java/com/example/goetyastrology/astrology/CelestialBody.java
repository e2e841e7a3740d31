package com.example.goetyastrology.astrology;

import net.minecraft.world.phys.Vec3;

/**
 * The bodies a telescope can sight, each at a fixed direction on the celestial sphere (the sphere the
 * night sky turns; +Y is where the vanilla sun sits, -Y the vanilla moon).
 */
public enum CelestialBody {
    // Trails the sun: of the night it has only the evening.
    MERCURY(new Vec3(0.2, 0.63, -0.75)),
    // Opposite the evening sky: up from late evening to dawn.
    BLACK_HOLE(new Vec3(-0.3, -0.87, 0.5)),
    // Exactly where the vanilla moon is drawn.
    MOON(new Vec3(0.0, -1.0, 0.0));

    private final Vec3 celestial;

    CelestialBody(Vec3 celestial) {
        this.celestial = celestial.m_82541_();
    }

    /** Unit direction on the celestial sphere, before the time-of-day turn. */
    public Vec3 celestial() {
        return this.celestial;
    }

    public String nameKey() {
        return "celestial_body.goety_astrology." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
