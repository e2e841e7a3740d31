/*
 * Delays a chat message and a sound for one dimension by a number of server ticks. queue keeps at
 * most one pending entry per dimension id in a static map shared by all levels. At the end of each
 * server tick onServerTick counts every entry down, removes the entries that reach zero and
 * delivers them to the players of the matching level.
 */
package com.example.goetyastrology.celestial;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "goety_astrology")
public final class CelestialOmen {

    private static final class Pending {
        final String levelKey;
        final String messageKey;
        int ticksLeft;

        Pending(String levelKey, int ticksLeft, String messageKey) {
            this.levelKey = levelKey;
            this.ticksLeft = ticksLeft;
            this.messageKey = messageKey;
        }
    }

    // One pending message per dimension, keyed by dimension id
    private static final Map<String, Pending> PENDING = new LinkedHashMap<>();

    private CelestialOmen() {}

    /**
     * When the same message is already queued, its delay is extended instead of reset. With 10
     * ticks pending, queuing again with 4 keeps 10, and queuing with 30 gives 30. A different
     * message replaces the entry. Delays below 1 are raised to 1, so they fire on the next tick.
     */
    public static void queue(ServerLevel level, int delayTicks, String messageKey) {
        String key = level.m_46472_().m_135782_().toString();
        Pending existing = PENDING.get(key);
        if (existing != null && existing.messageKey.equals(messageKey)) {
            existing.ticksLeft = Math.max(existing.ticksLeft, Math.max(1, delayTicks));
            return;
        }
        PENDING.put(key, new Pending(key, Math.max(1, delayTicks), messageKey));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only in the END phase makes each entry drop by exactly one per server tick.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server, every pending message is discarded.
        if (server == null) {
            PENDING.clear();
            return;
        }
        Iterator<Pending> it = PENDING.values().iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            // Pre-decrement means a delay of 1 is delivered on the first tick that processes it.
            if (--pending.ticksLeft > 0) continue;
            // Removing through the iterator is the only legal way to change the map during this
            // loop.
            it.remove();
            deliver(server, pending);
        }
    }

    private static void deliver(MinecraftServer server, Pending pending) {
        // If no loaded level matches the stored id, the message is dropped without notice.
        for (ServerLevel level : server.m_129785_()) {
            if (!level.m_46472_().m_135782_().toString().equals(pending.levelKey)) continue;
            for (ServerPlayer player : level.m_6907_()) {
                player.m_5661_(Component.m_237115_(pending.messageKey), false);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11860_, SoundSource.AMBIENT, 0.35f, 1.8f);
            }
            return;
        }
    }
}
