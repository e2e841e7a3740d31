package com.example.goetyastrology.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Camera shake: for {@code ticks} client ticks the view wobbles by up to {@code strength} degrees,
 * fading out linearly. An overlapping shake keeps the stronger strength and the longer time.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientTremor {
    private static int total, left;
    private static float strength;

    private ClientTremor() {}

    public static void shake(int ticks, float strength) {
        if (ticks <= 0 || strength <= 0.0F) return;
        ClientTremor.strength = left > 0 ? Math.max(ClientTremor.strength, strength) : strength;
        left = Math.max(left, ticks);
        total = left;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && left > 0 && !Minecraft.m_91087_().m_91104_()) left--;
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (left <= 0) return;
        float t = left - (float) event.getPartialTick();
        float amplitude = strength * Mth.m_14036_(t / total, 0.0F, 1.0F);
        // Three unrelated frequencies, so the wobble does not repeat visibly.
        event.setYaw(event.getYaw() + amplitude * Mth.m_14031_(t * 2.3F));
        event.setPitch(event.getPitch() + amplitude * Mth.m_14031_(t * 3.1F + 1.0F));
        event.setRoll(event.getRoll() + amplitude * 0.5F * Mth.m_14031_(t * 1.7F + 2.0F));
    }
}
