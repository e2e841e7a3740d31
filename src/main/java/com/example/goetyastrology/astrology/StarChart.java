package com.example.goetyastrology.astrology;

import com.example.goetyastrology.celestial.MoonHarvest;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Where the sky stands: the day number and the world direction of each celestial body. */
public final class StarChart {
    private StarChart() {
    }

    /** The day number, also for negative day times. */
    public static long day(Level level) {
        return Math.floorDiv(level.m_46468_(), 24000L);
    }

    /**
     * Unit direction from the viewer to the body, in world axes: the body's celestial direction turned
     * as ClientNightSky turns its stars (Y by -90 degrees, then X by the time of day). Null for the moon
     * while the moon harvest hides it on the client.
     */
    @Nullable
    public static Vec3 direction(Level level, CelestialBody body, float partialTick) {
        if (body == CelestialBody.MOON && level.m_5776_() && MoonHarvest.isClientHidden()) {
            return null;
        }
        Vec3 c = body.celestial();
        Vector3f v = new Vector3f((float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_);
        Axis.f_252436_.m_252977_(-90.0F).mul(Axis.f_252529_.m_252977_(level.m_46942_(partialTick) * 360.0F))
                .transform(v);
        return new Vec3(v.x, v.y, v.z);
    }
}
