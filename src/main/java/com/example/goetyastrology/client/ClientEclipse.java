package com.example.goetyastrology.client;

import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The client's eclipse: a darkness that eases in over two seconds while active and out after, darkening the sky. */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientEclipse {
    private static final float STEP = 1.0F / 40.0F;
    private static float previous, current;

    private ClientEclipse() {}

    /** Repeats are harmless: the login resync may send the state the client already has. */
    public static void onStateChanged(boolean active) {
        Eclipse.setClientActive(active);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        previous = current;
        current = Mth.m_14036_(current + (level != null && Eclipse.isActive(level) ? STEP : -STEP), 0.0F, 1.0F);
    }

    /** 0 (clear) to 1 (full eclipse), smoothstepped so the change starts and ends gently. */
    public static float darkness(float partialTick) {
        if (Minecraft.m_91087_().f_91073_ == null) return 0.0F;
        float t = Mth.m_14036_(Mth.m_14179_(partialTick, previous, current), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            ClientSkyFlash.tintSky(event, ModShaders.eclipseSky(), 0x05030A, 0.85F * darkness(event.getPartialTick()));
        }
    }
}
