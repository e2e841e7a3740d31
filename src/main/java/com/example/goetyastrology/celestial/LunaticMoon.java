/*
 * Runs the lunatic moon, a night-long event in supported levels. start records the next dawn as
 * its end time in LunaticMoonData and syncs the state to clients. stop clears it and syncs again.
 * On the server, isActive asks shouldStop each time, so the event reads as over at dawn even
 * before stop is called. rollNatural gives each day number at most one random chance to begin.
 */
package com.example.goetyastrology.celestial;

import com.example.goetyastrology.ModNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class LunaticMoon {
    private static final int DAY_LENGTH = 24000;
    private static final int NIGHTFALL = 13000;

    private static final float NATURAL_CHANCE = 0.05f;
    private static final float FULL_MOON_CHANCE = 0.25f;

    private static boolean clientActive;

    private LunaticMoon() {}

    public static boolean isActive(Level level) {
        if (level.f_46443_) {
            // The client combines the synced flag with its own dimension and night checks.
            return clientActive && supports(level) && isNighttime(level.m_46468_());
        }
        if (level instanceof ServerLevel serverLevel && supports(serverLevel)) {
            LunaticMoonData data = LunaticMoonData.get(serverLevel);
            return data.isActive() && !shouldStop(serverLevel, data);
        }
        return false;
    }

    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    public static boolean supports(Level level) {
        return level.m_46472_() == Level.f_46428_
                && level.m_6042_().f_223549_()
                && !level.m_6042_().f_63856_()
                && !level.m_6042_().m_63967_();
    }

    public static boolean start(ServerLevel level) {
        LunaticMoonData data = LunaticMoonData.get(level);
        if (data.isActive() || !supports(level)) return false;
        // The event can only start at night, and it ends at the next dawn.
        if (!isNighttime(level.m_46468_())) return false;

        data.start(nextDawn(level.m_46468_()));
        ModNetwork.sendLunaticMoonState(level, true);
        return true;
    }

    public static boolean stop(ServerLevel level) {
        LunaticMoonData data = LunaticMoonData.get(level);
        if (!data.isActive()) return false;

        data.stop();
        ModNetwork.sendLunaticMoonState(level, false);
        return true;
    }

    /**
     * This may write to data, because it converts legacy saves to an end time the first time it
     * sees them.
     */
    public static boolean shouldStop(ServerLevel level, LunaticMoonData data) {
        long now = level.m_46468_();
        if (!data.isActive()) return false;
        // Older saves stored a tick countdown instead of an end time; convert it once
        if (!data.hasEndDayTime()) {
            if (!isNighttime(now)) return true;
            long dawn = nextDawn(now);
            int legacy = data.getLegacyTicksLeft();
            // At 15000 (night) with 2000 legacy ticks left, the end is min(24000, 17000) = 17000;
            // with 0 legacy ticks the end is dawn.
            data.migrateEndDayTime(legacy > 0 ? Math.min(dawn, now + legacy) : dawn);
        }
        // Night starts 11000 ticks before the end time: an end of 24000 gives 13000. The event
        // stops if it is day, if time was moved back before that night began, or once the end is
        // reached.
        long startOfNight = data.getEndDayTime() - (DAY_LENGTH - NIGHTFALL);
        return !isNighttime(now) || now < startOfNight || now >= data.getEndDayTime();
    }

    public static int ticksLeft(ServerLevel level) {
        return LunaticMoonData.get(level).getTicksLeft(level.m_46468_());
    }

    public static boolean isNighttime(long dayTime) {
        // 37000 mod 24000 = 13000, which is night; 23999 is still night; 24000 gives 0, which is
        // day.
        return Math.floorMod(dayTime, (long) DAY_LENGTH) >= NIGHTFALL;
    }

    private static long nextDawn(long dayTime) {
        // 37000 gives 37000 - 13000 + 24000 = 48000, the start of the next day.
        return dayTime - Math.floorMod(dayTime, (long) DAY_LENGTH) + DAY_LENGTH;
    }

    public static boolean isNightfall(ServerLevel level) {
        // Matches a single tick, so callers must check every tick to catch it.
        return Math.floorMod(level.m_46468_(), (long) DAY_LENGTH) == NIGHTFALL;
    }

    public static long currentDay(ServerLevel level) {
        return Math.floorDiv(level.m_46468_(), (long) DAY_LENGTH);
    }

    public static boolean rollNatural(ServerLevel level) {
        LunaticMoonData data = LunaticMoonData.get(level);
        long day = currentDay(level);
        if (!data.canRoll(day)) return false;
        // The day is marked before the random draw, so a failed roll is not retried that same day.
        data.markRolled(day);
        // The chance is 25% when level.m_46941_() returns 0 and 5% otherwise.
        float chance = level.m_46941_() == 0 ? FULL_MOON_CHANCE : NATURAL_CHANCE;
        return level.f_46441_.m_188501_() < chance;
    }
}
