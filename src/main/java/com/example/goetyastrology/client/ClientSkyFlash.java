/*
 * Plays a pulsed, fading colour wash over the sky. start stores the pulse pattern in static fields
 * and sets age to 0, the client tick advances age once per tick and clears it when the last pulse
 * has faded, and the AFTER_SKY render stage turns age plus the partial tick into the current pulse
 * and its remaining alpha, which tintSky draws. All three share that static state, and a start
 * during a flash simply overwrites it.
 */
package com.example.goetyastrology.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/** Tinted sky flashes, each fading from strength (the tint's alpha) to 0; a new start replaces a running one. */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientSkyFlash {
    /**
     * The running flash's pattern: tint as 0xRRGGBB, pulse count, ticks between pulse starts, and
     * ticks each pulse takes to fade.
     */
    private static int rgb, pulses, interval, flashTicks;
    private static float strength;
    /** Ticks since the start, or -1 when no flash runs. */
    private static int age = -1;

    private ClientSkyFlash() {}

    public static void start(int rgb, int pulses, int intervalTicks, int flashTicks, float strength) {
        // A flash with no pulses or no fade time would draw nothing, so it is ignored and any
        // running flash carries on.
        if (pulses <= 0 || flashTicks <= 0) return;
        ClientSkyFlash.rgb = rgb;
        ClientSkyFlash.pulses = pulses;
        // A negative interval counts as 0, making every pulse start together.
        ClientSkyFlash.interval = Math.max(0, intervalTicks);
        ClientSkyFlash.flashTicks = flashTicks;
        ClientSkyFlash.strength = strength;
        age = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The flash lasts until the last pulse has faded: with 3 pulses, interval 10 and
        // flashTicks 8, age reaches 2*10+8 = 28 and is reset to -1.
        if (event.phase == TickEvent.Phase.END && age >= 0 && ++age >= (pulses - 1) * interval + flashTicks) age = -1;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (age < 0 || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        // The newest pulse that has begun decides the tint.
        float t = age + event.getPartialTick();
        // Interval 0 keeps pulse 0, so the flash is a single fade of flashTicks; with interval 10,
        // t = 15 gives pulse 1.
        int pulse = interval == 0 ? 0 : Math.min((int) (t / interval), pulses - 1);
        float into = t - pulse * interval;
        // Between pulses nothing draws: with flashTicks 8, t = 15 gives into 5 and alpha
        // strength*3/8, while t = 8.5 falls in the gap after pulse 0.
        if (into < flashTicks) tintSky(event, GameRenderer.m_172811_(), rgb, strength * (1.0F - into / flashTicks));
    }

    /** A cube of colour round the eye at AFTER_SKY: the terrain drawn later covers all but the sky. */
    static void tintSky(RenderLevelStageEvent event, ShaderInstance shader, int rgb, float alpha) {
        if (shader == null || alpha <= 0.0F) return;
        Matrix4f pose = event.getPoseStack().m_85850_().m_252922_();
        // Alpha above 1 is clamped before it is scaled to a byte.
        int a = (int) (Math.min(alpha, 1.0F) * 255.0F);
        RenderSystem.setShader(() -> shader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // No depth writes, so the cube hides nothing; culling is off so its faces show from inside
        // whatever their winding.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        float[] p = new float[3];
        // Each face fixes one axis at +100 (faces 0 to 2) or -100 (faces 3 to 5) and walks the
        // other two round the corners (-,-), (+,-), (+,+), (-,+), giving one quad.
        for (int face = 0; face < 6; face++) {
            int axis = face % 3;
            p[axis] = face < 3 ? 100.0F : -100.0F;
            for (int corner = 0; corner < 4; corner++) {
                p[(axis + 1) % 3] = corner == 1 || corner == 2 ? 100.0F : -100.0F;
                p[(axis + 2) % 3] = corner >= 2 ? 100.0F : -100.0F;
                buffer.m_252986_(pose, p[0], p[1], p[2]).m_6122_(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, a).m_5752_();
            }
        }
        // Draws the built quads; the calls after it set cull, depth writes and blend back.
        Tesselator.m_85913_().m_85914_();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
