package com.example.goetyastrology.celestial;

import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.astrology.MeteorShower;
import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The one server-side driver of the sky events: false sky, lunatic moon, eclipse and falling stars, ticked and resynced. */
@Mod.EventBusSubscriber(modid = "goety_astrology")
public final class CelestialTicker {
    private CelestialTicker() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // END: the level's clock has already moved this tick, so nightfall is seen on its own tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        FalseSkyData falseSky = FalseSkyData.get(level);
        boolean falseSkyWasActive = falseSky.wasActive();
        FalseSky.serverTick(level);
        // The false sky is one state for every dimension, so only the overworld's change is sent.
        if (falseSky.wasActive() != falseSkyWasActive && level.m_46472_() == Level.f_46428_) {
            ModNetwork.sendFalseSkyState(falseSky.wasActive());
        }
        boolean nightfall = LunaticMoon.isNightfall(level);
        if (nightfall && Eclipse.isActive(level)) Eclipse.stop(level);
        if (!FalseSky.suppressesEvents(level)) MeteorShower.spawnFallingStars(level);
        if (!LunaticMoon.supports(level)) return;
        if (nightfall && !FalseSky.suppressesEvents(level) && LunaticMoon.rollNatural(level)) LunaticMoon.start(level);
        if (LunaticMoon.shouldStop(level, LunaticMoonData.get(level))) LunaticMoon.stop(level);
    }

    /** A player who logs in gets the current state of all three, so no stale client flag survives. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();
        ModNetwork.sendLunaticMoonState(player, LunaticMoon.isActive(level));
        ModNetwork.sendEclipseState(player, Eclipse.isActive(level));
        ModNetwork.sendFalseSkyState(player, FalseSky.isActive(level));
    }
}
