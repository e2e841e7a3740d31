/*
 * Tracks a false sky that stays active only while something keeps stamping it through markBeacon.
 * On the server, isActive is true when the last stamp came from the same server and is no more
 * than STAMP_GRACE ticks old; on the client it uses a flag set from outside. serverTick records
 * the last active day in FalseSkyData and, when the sky turns active, ends any running lunatic
 * moon or eclipse. suppressesEvents then keeps events blocked until that recorded day is over.
 */
package com.example.goetyastrology.celestial;

import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class FalseSky {
    private static final int DAY_LENGTH = 24000;
    private static final long STAMP_GRACE = 3;

    private static long lastBeaconTick = Long.MIN_VALUE;
    private static MinecraftServer stampServer;
    private static boolean clientActive;

    private FalseSky() {}

    public static void markBeacon(Level level) {
        // Client-side calls are ignored, so the stamp only ever holds server time.
        if (level.f_46443_) return;
        MinecraftServer server = level.m_7654_();
        if (server == null) return;
        // isActive ignores a stamp that another server instance left behind.
        stampServer = server;
        lastBeaconTick = server.m_129783_().m_46467_();
    }

    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    public static boolean isActive(Level level) {
        if (level == null) return false;
        if (level.f_46443_) {
            return clientActive;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null || server != stampServer) return false;
        // Stamp at 1000: tick 1003 gives 3 ≤ 3, so the sky is active; tick 1004 gives 4, so it is
        // not.
        return server.m_129783_().m_46467_() - lastBeaconTick <= STAMP_GRACE;
    }

    private static long currentDay(ServerLevel level) {
        return Math.floorDiv(level.m_46468_(), (long) DAY_LENGTH);
    }

    // Events stay suppressed for the rest of the last day the false sky was active
    public static boolean suppressesEvents(ServerLevel level) {
        if (isActive(level)) return true;
        FalseSkyData data = FalseSkyData.get(level);
        // Active last on day 5 means resumeAfterDay is 5, and events stay suppressed until
        // currentDay reaches 6.
        return data.hasResumeAfterDay() && currentDay(level) <= data.getResumeAfterDay();
    }

    public static void serverTick(ServerLevel level) {
        FalseSkyData data = FalseSkyData.get(level);
        boolean active = isActive(level);

        if (active) {
            // Runs on every active tick; the setter only marks the data dirty when the day
            // changes.
            data.setResumeAfterDay(currentDay(level));
        }
        boolean was = data.wasActive();
        if (active) {
            if (!was) {
                data.setActive(true);
                // Runs only on the inactive-to-active transition, not on every active tick.
                endStuckEvents(level);
            }
        } else if (was) {
            data.setActive(false);
        }
    }

    private static void endStuckEvents(ServerLevel level) {
        if (LunaticMoon.isActive(level)) LunaticMoon.stop(level);
        if (Eclipse.isActive(level)) Eclipse.stop(level);
    }
}
