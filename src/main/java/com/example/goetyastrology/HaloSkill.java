package com.example.goetyastrology;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The player's halo: a flag in the player's persistent data, flipped by the halo key. */
public final class HaloSkill {
    private static final String KEY = "goety_astrology_halo";

    private HaloSkill() {}

    public static void toggle(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        boolean on = !data.m_128471_(KEY);
        data.m_128379_(KEY, on);
        player.m_5661_(Component.m_237115_(on ? "info.goety_astrology.halo.on" : "info.goety_astrology.halo.off"), true);
    }
}
