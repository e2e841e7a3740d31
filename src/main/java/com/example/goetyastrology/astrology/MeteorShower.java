package com.example.goetyastrology.astrology;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The meteor shower: streaks worked out from the level time alone, so every client sees the
 * same sky without a packet, and the falling stars that come down near players at night.
 */
public final class MeteorShower {
    /** Game ticks per slot; a slot holds at most one meteor, wholly inside it. */
    private static final int SLOT = 100;
    private static final float SLOT_CHANCE = 0.4F;
    private static final int MIN_FLIGHT = 20;
    private static final int FLIGHT_SPREAD = 20;
    /** Sky radius the client draws at, and how far a streak runs along the fall direction. */
    private static final double SKY = 96.0;
    private static final double PATH = 60.0;
    /** One chance in this many per player and tick at night: about one star every five minutes. */
    private static final int STAR_ODDS = 6000;
    /** Landing ring around the player, in blocks. */
    private static final double STAR_NEAR = 8.0;
    private static final double STAR_FAR = 40.0;

    private MeteorShower() {}

    /** A streak in flight: camera-relative sky points, progress 0..1 along them, and its size. */
    public record Meteor(Vec3 from, Vec3 to, float progress, float scale) {}

    /**
     * The meteors in flight at this moment. Game time runs the clock (it keeps going when the day
     * cycle is stopped); whether the sky is dark enough to show them is the drawer's business.
     */
    public static List<Meteor> active(Level level, float partialTick) {
        long time = level.m_46467_();
        long slot = Math.floorDiv(time, SLOT);
        RandomSource rng = RandomSource.m_216335_(slot * 341873128712L + 132897987541L);
        if (rng.m_188501_() >= SLOT_CHANCE) {
            return List.of();
        }
        int flight = MIN_FLIGHT + rng.m_188503_(FLIGHT_SPREAD);
        int start = rng.m_188503_(SLOT - flight);
        float progress = (Math.floorMod(time, SLOT) - start + partialTick) / flight;
        if (progress <= 0.0F || progress >= 1.0F) {
            return List.of();
        }
        // Starts 25 to 75 degrees up, anywhere around, and runs along the day's fall direction.
        double azimuth = rng.m_188500_() * Math.PI * 2.0;
        double elevation = Math.toRadians(25.0 + 50.0 * rng.m_188500_());
        Vec3 from = new Vec3(Math.cos(elevation) * Math.cos(azimuth), Math.sin(elevation),
                Math.cos(elevation) * Math.sin(azimuth)).m_82490_(SKY);
        Vec3 to = from.m_82549_(fallDirection(StarChart.day(level)).m_82490_(PATH));
        return List.of(new Meteor(from, to, progress, 0.7F + 0.6F * rng.m_188501_()));
    }

    /** Unit direction the day's meteors and falling stars travel: always downward, 20 to 53 degrees. */
    public static Vec3 fallDirection(long day) {
        RandomSource rng = RandomSource.m_216335_(day * 2862933555777941757L + 3037000493L);
        double azimuth = rng.m_188500_() * Math.PI * 2.0;
        double drop = 0.35 + 0.45 * rng.m_188500_();
        double flat = Math.sqrt(1.0 - drop * drop);
        return new Vec3(Math.cos(azimuth) * flat, -drop, Math.sin(azimuth) * flat);
    }

    /** Once per server tick: at night, now and then, a star comes down somewhere near each player. */
    public static void spawnFallingStars(ServerLevel level) {
        if (!level.m_46462_()) {
            return;
        }
        RandomSource rng = level.f_46441_;
        for (ServerPlayer player : level.m_6907_()) {
            if (rng.m_188503_(STAR_ODDS) != 0) {
                continue;
            }
            double angle = rng.m_188500_() * Math.PI * 2.0;
            double distance = STAR_NEAR + (STAR_FAR - STAR_NEAR) * rng.m_188500_();
            FallingStarEntity.spawn(level, player.m_20182_().m_82520_(Math.cos(angle) * distance, 0.0,
                    Math.sin(angle) * distance));
        }
    }
}
