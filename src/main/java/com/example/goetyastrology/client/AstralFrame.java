package com.example.goetyastrology.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/**
 * The star frame: a thin band around a panel with a four-point star on each corner, painted by the
 * astral_frame shader, or flat in the theme's light colour when that shader is not loaded.
 * The band lies 3 px out from the panel and is 2 px wide, which keeps it off the panel.
 */
public final class AstralFrame {
    private static final float MARGIN = 3.0F;
    private static final float BAND = 2.0F;
    /** Half the span of a corner star. */
    private static final float STAR = 4.0F;
    /** The lightest stop of each theme's palette (celestial, deepspace, void), as in AstrologyFont. */
    private static final int[] THEME_RGB = {0xEAF6FF, 0xDDF4FF, 0xEED6FF};

    private AstralFrame() {}

    /** Draws the frame around [left, right) x [top, bottom) at once; theme 0 celestial, 1 deepspace, 2 void. */
    public static void draw(Matrix4f pose, float theme, int left, int top, int right, int bottom, float time) {
        ShaderInstance shader = ModShaders.tooltipFrame();
        boolean textured = shader != null;
        if (textured) {
            RenderSystem.setShader(ModShaders::tooltipFrame);
            shader.m_173356_("uTime").m_5985_(time);
            shader.m_173356_("uTheme").m_5985_(theme);
        } else {
            RenderSystem.setShader(GameRenderer::m_172811_);
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        int rgb = THEME_RGB[Math.max(0, Math.min(THEME_RGB.length - 1, (int) theme))];
        float[] frame = {left - MARGIN - BAND, top - MARGIN - BAND, right + MARGIN + BAND, bottom + MARGIN + BAND};
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, textured ? DefaultVertexFormat.f_85818_ : DefaultVertexFormat.f_85815_);
        float x0 = frame[0], y0 = frame[1], x1 = frame[2], y1 = frame[3];
        // The band: top, bottom, left and right strips (the side strips stop short of the corners).
        rect(buf, pose, frame, textured, rgb, x0, y0, x1, y0 + BAND);
        rect(buf, pose, frame, textured, rgb, x0, y1 - BAND, x1, y1);
        rect(buf, pose, frame, textured, rgb, x0, y0 + BAND, x0 + BAND, y1 - BAND);
        rect(buf, pose, frame, textured, rgb, x1 - BAND, y0 + BAND, x1, y1 - BAND);
        // A star on each corner: a diamond centred on the band's corner.
        float c = BAND / 2.0F;
        star(buf, pose, frame, textured, rgb, x0 + c, y0 + c);
        star(buf, pose, frame, textured, rgb, x1 - c, y0 + c);
        star(buf, pose, frame, textured, rgb, x0 + c, y1 - c);
        star(buf, pose, frame, textured, rgb, x1 - c, y1 - c);
        BufferUploader.m_231202_(buf.m_231175_());
    }

    private static void rect(BufferBuilder buf, Matrix4f pose, float[] frame, boolean textured, int rgb,
                             float x0, float y0, float x1, float y1) {
        vertex(buf, pose, frame, textured, rgb, x0, y0);
        vertex(buf, pose, frame, textured, rgb, x0, y1);
        vertex(buf, pose, frame, textured, rgb, x1, y1);
        vertex(buf, pose, frame, textured, rgb, x1, y0);
    }

    private static void star(BufferBuilder buf, Matrix4f pose, float[] frame, boolean textured, int rgb, float x, float y) {
        vertex(buf, pose, frame, textured, rgb, x, y - STAR);
        vertex(buf, pose, frame, textured, rgb, x - STAR, y);
        vertex(buf, pose, frame, textured, rgb, x, y + STAR);
        vertex(buf, pose, frame, textured, rgb, x + STAR, y);
    }

    /** UV spans the whole frame, (0,0) at its top-left, so the shader sees one continuous band. */
    private static void vertex(BufferBuilder buf, Matrix4f pose, float[] frame, boolean textured, int rgb, float x, float y) {
        buf.m_252986_(pose, x, y, 0).m_6122_((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, 255);
        if (textured) buf.m_7421_((x - frame[0]) / (frame[2] - frame[0]), (y - frame[1]) / (frame[3] - frame[1]));
        buf.m_5752_();
    }
}
