package com.example.goetyastrology.client;

import net.minecraft.world.level.Level;

/** How much the weather veils the sky. */
public final class AstralWeather {
    private AstralWeather() {}

    /** The level's rain level at the partial tick: only rain veils the sky. */
    public static float effectiveRain(Level level, float partialTick) {
        return level.m_46722_(partialTick);
    }
}
