// Stand-in for Minecraft's DimensionType: sky light, ceiling, fixed time, build height and the sun/moon clock.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public class DimensionType {
    public static final float[] f_63853_ = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    public static final DimensionType OVERWORLD_STANDIN = new DimensionType(true, false);
    public static final DimensionType NETHER_STANDIN = new DimensionType(false, true, OptionalLong.of(18000L), 0, 256);

    private final boolean hasSkyLight, hasCeiling;
    private final OptionalLong fixedTime;
    private final int minY, height;

    public DimensionType(boolean hasSkyLight, boolean hasCeiling) {
        this(hasSkyLight, hasCeiling, OptionalLong.empty(), -64, 384);
    }

    public DimensionType(boolean hasSkyLight, boolean hasCeiling, OptionalLong fixedTime, int minY, int height) {
        this.hasSkyLight = hasSkyLight;
        this.hasCeiling = hasCeiling;
        this.fixedTime = fixedTime;
        this.minY = minY;
        this.height = height;
    }

    public boolean f_223549_() { return hasSkyLight; }
    public boolean f_63856_() { return hasCeiling; }
    public boolean m_63967_() { return fixedTime.isPresent(); }
    public int minY() { return minY; }

    public float timeOfDay(long dayTime) {
        double d0 = frac(fixedTime.orElse(dayTime) / 24000.0 - 0.25);
        double d1 = 0.5 - Math.cos(d0 * Math.PI) / 2.0;
        return (float) (d0 * 2.0 + d1) / 3.0F;
    }

    public int moonPhase(long dayTime) {
        return (int) (dayTime / 24000L % 8L + 8L) % 8;
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }
}
