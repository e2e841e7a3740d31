package com.example.goetyastrology.client;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The horizon the deferred sky passes clip against: flat, so only the direction's height counts. */
public final class SkyHorizon {
    private SkyHorizon() {}

    /** Nothing to record: a flat horizon is the same from every eye position. */
    public static void update(Level level, Vec3 eye) {
    }

    /** True when the direction from the eye points above the horizon, whatever its length. */
    public static boolean isAboveHorizon(double x, double y, double z) {
        return y > 0.0;
    }
}
