package com.example.goetyastrology.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Replaces the default boss-bar drawing for the Astral Pontiff with a shader-rendered
 * bar under a decorative frame, and draws the name outlined in a pale gold. Falls back
 * to a plain fill and texture when the boss-bar shader is unavailable. The frame is a
 * 213x40 region of a 250x90 sheet.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class PontiffBossBarOverlay {

    private static final ResourceLocation FRAME = new ResourceLocation("goety_astrology",
            "textures/gui/pontiff_bossbar_frame.png");
    private static final ResourceLocation FILL = new ResourceLocation("goety_astrology",
            "textures/gui/pontiff_bossbar_fill.png");
    private static final String PONTIFF_KEY = "entity.goety_astrology.astral_pontiff";

    private static final int SHEET_W = 250;   // frame texture sheet size
    private static final int SHEET_H = 90;
    private static final int FRAME_W = 213;   // frame region drawn from the sheet
    private static final int FRAME_H = 40;
    private static final int FILL_TEX_W = 190;
    private static final int FILL_TEX_H = 10;
    private static final int INNER_X = 10;    // inner bar area, frame-relative
    private static final int INNER_Y = 13;
    private static final int INNER_W = 193;
    private static final int INNER_H = 16;

    private PontiffBossBarOverlay() {
    }

    @SubscribeEvent
    public static void onBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        LerpingBossEvent boss = event.getBossEvent();
        // Only bars whose name carries PONTIFF_KEY somewhere in its component tree are replaced.
        // All other bars keep the default drawing.
        if (!isPontiff(boss.m_18861_())) {
            return;
        }

        // Cancelled so the default bar isn't drawn under this one.
        event.setCanceled(true);
        // The next bar starts below the frame, leaving room for its name above it.
        event.setIncrement(FRAME_H + 12);

        GuiGraphics graphics = event.getGuiGraphics();
        int screenW = event.getWindow().m_85445_();
        // Centred on screen. A 427-wide screen gives (427 - 213) / 2 = 107.
        int x = (screenW - FRAME_W) / 2;
        int y = event.getY();
        float fill = boss.m_142717_();
        // Wraps every 100,000 s, which keeps the seconds value small enough for float precision in
        // the shader.
        float time = (System.currentTimeMillis() % 100_000_000L) / 1000.0F;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        ShaderInstance shader = ModShaders.bossBar();
        if (shader != null) {
            Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
            // uAspect is the inner bar's width / height ratio.
            shader.m_173356_("uAspect").m_7971_(INNER_W / (float) INNER_H, 1.0F);

            // Background pass over the whole inner area.
            drawPass(shader, pose, x + INNER_X, y + INNER_Y, INNER_W, INNER_H, time, 0.0F);

            // Fill 0.5 gives round(96.5) = 97 px. An empty bar draws no fill at all.
            int filledW = Math.round(fill * INNER_W);
            if (filledW > 0) {
                // The fill strip is inset 3 px top and bottom; the fill texture is
                // sampled up to the filled width.
                int fillH = INNER_H - 6;
                int fillY = y + INNER_Y + 3;
                // Fill 0.5 gives u = 97 / 190 ≈ 0.51.
                fillQuad(pose, x + INNER_X, fillY, filledW, fillH,
                        filledW / (float) FILL_TEX_W);
                // Additive shader pass over the filled part.
                drawPass(shader, pose, x + INNER_X, fillY, filledW, fillH, time, 1.0F);
            }
        } else {
            // Fallback path: solid background, then the fill texture at the same 3 px inset as the
            // shader path.
            graphics.m_280509_(x + INNER_X, y + INNER_Y,
                    x + INNER_X + INNER_W, y + INNER_Y + INNER_H, 0xFF101028);
            int filledW = Math.round(fill * INNER_W);
            if (filledW > 0) {
                graphics.m_280163_(FILL, x + INNER_X, y + INNER_Y + 3, 0.0F, 0.0F,
                        filledW, FILL_TEX_H, FILL_TEX_W, FILL_TEX_H);
            }
        }

        // Frame last so the ornament overlaps the fill edges; it sits at (19, 24) on the sheet.
        graphics.m_280163_(FRAME, x, y, 19.0F, 24.0F, FRAME_W, FRAME_H, SHEET_W, SHEET_H);

        // Blending is switched off before the name is drawn.
        RenderSystem.disableBlend();

        Font font = Minecraft.m_91087_().f_91062_;
        Component label = boss.m_18861_();
        int labelW = font.m_92852_(label);
        int labelX = (screenW - labelW) / 2;
        // The name sits 12 px above the frame's top.
        int labelY = y - 12;

        // Dark outline drawn at the four neighbouring offsets.
        int shadow = 0xFF120A22;
        for (int[] o : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
            graphics.m_280614_(font, label, labelX + o[0], labelY + o[1], shadow, false);
        }
        // Drawn after the four outline copies so the gold text lies on top of them.
        graphics.m_280614_(font, label, labelX, labelY, 0xFFE8CD8C, false);
    }

    /**
     * Draws the fill texture as a white quad; {@code u} is the right-edge texture
     * coordinate, so a partial quad shows only the left part of the texture.
     */
    private static void fillQuad(Matrix4f pose, float x, float y, float w, float h, float u) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, FILL);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Resets the blend so the fill is drawn with normal alpha, whatever state came before.
        RenderSystem.defaultBlendFunc();
        float x1 = x + w;
        float y1 = y + h;
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(pose, x, y1, 0.0F).m_7421_(0.0F, 1.0F).m_5752_();
        builder.m_252986_(pose, x1, y1, 0.0F).m_7421_(u, 1.0F).m_5752_();
        builder.m_252986_(pose, x1, y, 0.0F).m_7421_(u, 0.0F).m_5752_();
        builder.m_252986_(pose, x, y, 0.0F).m_7421_(0.0F, 0.0F).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
    }

    /**
     * One boss-bar shader pass over the given region. Mode 1 is drawn with additive
     * blending, mode 0 with the default blend.
     */
    private static void drawPass(ShaderInstance shader, Matrix4f pose, float x, float y,
            float w, float h, float time, float mode) {
        RenderSystem.setShader(ModShaders::bossBar);
        shader.m_173356_("uTime").m_5985_(time);
        // Always 1 because the quad itself is already cut to the filled width.
        shader.m_173356_("uProgress").m_5985_(1.0F);
        shader.m_173356_("uMode").m_5985_(mode);
        if (mode > 0.5F) {
            // SRC_ALPHA, ONE adds the pass onto what is already drawn instead of covering it.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        } else {
            RenderSystem.defaultBlendFunc();
        }
        float x1 = x + w;
        float y1 = y + h;
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        builder.m_252986_(pose, x, y1, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 1.0F).m_5752_();
        builder.m_252986_(pose, x1, y1, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1.0F, 1.0F).m_5752_();
        builder.m_252986_(pose, x1, y, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1.0F, 0.0F).m_5752_();
        builder.m_252986_(pose, x, y, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 0.0F).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
        // Restored so the frame and any later drawing use the default blend again.
        if (mode > 0.5F) {
            RenderSystem.defaultBlendFunc();
        }
    }

    /** Searches the name and its siblings for the pontiff's translation key. */
    private static boolean isPontiff(Component component) {
        // A null name never matches.
        if (component == null) {
            return false;
        }
        ComponentContents contents = component.m_214077_();
        if (contents instanceof TranslatableContents translatable
                && PONTIFF_KEY.equals(translatable.m_237508_())) {
            return true;
        }
        // Recurses through siblings at any depth, so the key still matches when it is wrapped
        // inside another component.
        for (Component sibling : component.m_7360_()) {
            if (isPontiff(sibling)) {
                return true;
            }
        }
        return false;
    }
}
