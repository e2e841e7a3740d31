package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A brief slash across the screen through its centre, at {@code angle} degrees from the horizontal
 * (clockwise, as the GUI's y points down), fading out over eight ticks. A new cut replaces the old.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientScreenCut {
    private static final int LIFE = 8;
    private static int left;
    private static float angle;

    private ClientScreenCut() {}

    public static void show(float angle) {
        ClientScreenCut.angle = angle;
        left = LIFE;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && left > 0) left--;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (left <= 0) return;
        int alpha = (int) (255.0F * Math.min(1.0F, (left - event.getPartialTick()) / LIFE));
        if (alpha <= 0) return;
        GuiGraphics gui = event.getGuiGraphics();
        int width = event.getWindow().m_85445_(), height = event.getWindow().m_85446_();
        // Long enough to cross the screen from corner to corner at any angle.
        int half = (int) Math.ceil(Math.sqrt(width * width + height * height) / 2.0);
        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        pose.m_252880_(width / 2.0F, height / 2.0F, 0.0F);
        pose.m_252781_(Axis.f_252403_.m_252977_(angle));
        gui.m_280509_(-half, -1, half, 1, alpha << 24 | 0xFFFFFF);
        pose.m_85849_();
    }
}
