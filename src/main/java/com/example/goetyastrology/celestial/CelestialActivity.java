/*
 * Tracks whether the celestial state is awake, using per-level saved data that only counts in the
 * dimension Level.f_46428_. awaken and quiet change the flag, and only when the flag really
 * changes do they send a translatable chat message and play a sound to every player in that level.
 * The silent variants change the flag without announcing anything.
 */
package com.example.goetyastrology.celestial;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class CelestialActivity {
    private CelestialActivity() {}

    public static boolean isAwake(Level level) {
        // A client-side level is not a ServerLevel, so this is always false there.
        return level.m_46472_() == Level.f_46428_
                && level instanceof ServerLevel serverLevel
                && CelestialActivityData.get(serverLevel).isAwake();
    }

    public static boolean awaken(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) return false;
        // Announces only when setAwake reports a change, so repeated calls stay quiet.
        if (!CelestialActivityData.get(level).setAwake(true)) return false;
        announce(level, awakenMessage());
        return true;
    }

    public static boolean awakenSilently(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) return false;
        return CelestialActivityData.get(level).setAwake(true);
    }

    /**
     * Unlike the awaken methods, the quiet methods do not check the dimension.
     */
    public static boolean quietSilently(ServerLevel level) {
        return CelestialActivityData.get(level).setAwake(false);
    }

    public static boolean quiet(ServerLevel level) {
        if (!CelestialActivityData.get(level).setAwake(false)) return false;
        announce(level, quietMessage());
        return true;
    }

    public static String awakenMessage() { return "info.goety_astrology.celestial.awaken"; }
    public static String quietMessage() { return "info.goety_astrology.celestial.quiet"; }

    private static void announce(ServerLevel level, String key) {
        for (ServerPlayer player : level.m_6907_()) {
            player.m_5661_(Component.m_237115_(key), false);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11860_, SoundSource.AMBIENT, 0.35f, 1.8f);
        }
    }
}
