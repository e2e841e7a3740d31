package com.example.goetyastrology.client;

import com.example.goetyastrology.celestial.LunaticMoon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The lunatic moon on the client: the synced flag, and a blood-red sky while the moon is up. */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientLunaticMoon {
    private ClientLunaticMoon() {}

    public static void onStateChanged(boolean active) {
        LunaticMoon.setClientActive(active);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY && level != null && LunaticMoon.isActive(level)) {
            ClientSkyFlash.tintSky(event, ModShaders.bloodSky(), 0x8A0A0A, 0.35F);
        }
    }
}
