package com.example.goetyastrology.mixin;

import com.example.goetyastrology.AstrologyFont;
import com.example.goetyastrology.client.ModShaders;
import com.example.goetyastrology.client.StarTooltipHandler;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tooltip lines that use the astrology font are drawn with a hard black
 * outline instead of the vanilla text. Lines in the void or deepspace font
 * additionally get the glyph shader passes, drawn by temporarily binding the
 * shader into GameRenderer's rendertype text shader slot.
 */
@Mixin(ClientTextTooltip.class)
public class ClientTextTooltipOutlineMixin {

    @Shadow
    @Final
    private FormattedCharSequence f_169936_;

    private static final int OUTLINE_ARGB = 0xFF000000;
    private static final int FILL_DEFAULT = 0xFFFFFFFF;
    private static final int FULL_BRIGHT = 0x00F000F0;
    // The passes share one private buffer source, so the flush draws only this line and not
    // other text waiting in the shared buffer, and its native buffer is allocated only once.
    private static final MultiBufferSource.BufferSource GLYPH_BUFFER =
            MultiBufferSource.m_109898_(new BufferBuilder(512));

    /**
     * Only astrology-font lines are cancelled. Every other line falls through to the vanilla
     * drawing unchanged.
     */
    @Inject(method = "renderText", at = @At("HEAD"), cancellable = true)
    private void astrology$outline(Font font, int x, int y, Matrix4f pose,
                                   MultiBufferSource.BufferSource buffer, CallbackInfo ci) {
        FormattedCharSequence seq = this.f_169936_;
        // A null sequence or one with no astrology-font segment is left to vanilla.
        if (seq == null || !astrology$usesAstrologyFont(seq)) return;

        // Outlined fill, no drop shadow.
        font.m_168645_(seq, x, y, FILL_DEFAULT, OUTLINE_ARGB, pose, buffer, FULL_BRIGHT);
        // Void and deepspace lines get the glyph shader layer on top.
        float theme = astrology$auraTheme(seq);
        if (theme > 0.0F) astrology$glyphMaterial(font, seq, x, y, pose, buffer, theme);
        // Cancelled only after our own draws, so vanilla never draws the same line a second time
        // with its shadow.
        ci.cancel();
    }

    /**
     * Draws the line again with the glyph material shader and, if loaded, the
     * flux shader on top, with blending on and depth testing off.
     */
    private void astrology$glyphMaterial(Font font, FormattedCharSequence seq, int x, int y,
                                         Matrix4f pose, MultiBufferSource.BufferSource buffer,
                                         float theme) {
        ShaderInstance material = ModShaders.textGlyph();
        // With no glyph shader loaded, the line keeps just the outlined text.
        if (material == null) return;
        buffer.m_109911_(); // flush the outlined text first
        // Wrapping every 100,000,000 ms keeps seconds below 100,000 (about 27.8 hours), so the
        // float time keeps usable precision.
        float time = (System.currentTimeMillis() % 100_000_000L) / 1000.0F;
        float intro = StarTooltipHandler.introProgress();
        // This is 8 times the value read from the client window. For example, a value of 3 gives
        // 24.
        float glyphBand = 8.0F * (float) Minecraft.m_91087_().m_91268_().m_85449_();
        RenderSystem.enableBlend();
        // Depth testing is off so the passes are not rejected against the outlined glyphs already
        // drawn at the same depth.
        RenderSystem.disableDepthTest();
        astrology$glyphPass(font, seq, x, y, pose, material, time, theme, intro, glyphBand);
        ShaderInstance flux = ModShaders.textFlux();
        if (flux != null) {
            // The flux pass runs after the material pass, so it layers on top of it.
            astrology$glyphPass(font, seq, x, y, pose, flux, time, theme, intro, glyphBand);
        }
        RenderSystem.enableDepthTest();
    }

    /**
     * Sets the uniforms, swaps the shader into the text shader slot, draws and flushes the line
     * into a private buffer, then restores the previous shader.
     */
    private void astrology$glyphPass(Font font, FormattedCharSequence seq, int x, int y,
                                     Matrix4f pose, ShaderInstance shader,
                                     float time, float theme, float intro, float glyphBand) {
        shader.m_173356_("uTime").m_5985_(time);
        shader.m_173356_("uTheme").m_5985_(theme);
        shader.m_173356_("uIntro").m_5985_(intro);
        shader.m_173356_("uGlyphBand").m_5985_(glyphBand);
        ShaderInstance previous = GameRendererAccessor.getAstralRendertypeTextShader();
        // The swap must come before the flush, because the text is only drawn when the buffer is
        // flushed.
        GameRendererAccessor.setAstralRendertypeTextShader(shader);
        try {
            font.m_272191_(seq, x, y, FILL_DEFAULT, false, pose, GLYPH_BUFFER,
                    Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
            GLYPH_BUFFER.m_109911_(); // flush while the glyph shader is still bound
        } finally {
            // Restoring the slot in finally keeps an exception from leaving all later text drawn
            // with the glyph shader.
            GameRendererAccessor.setAstralRendertypeTextShader(previous);
        }
    }

    private static boolean astrology$usesAstrologyFont(FormattedCharSequence seq) {
        // A one-element array, because a lambda can only capture effectively final locals.
        final boolean[] hit = {false};
        seq.m_13731_((pos, style, codePoint) -> {
            if (AstrologyFont.isAstrologyFont(style.m_131192_())) hit[0] = true;
            // Returning true keeps visiting, so the whole line is scanned even after a match.
            return true;
        });
        return hit[0];
    }

    /**
     * Theme the glyph shader paints with: 2 for void font text, 1 for
     * deepspace font text, 0 if neither occurs; the last matching segment wins.
     */
    private static float astrology$auraTheme(FormattedCharSequence seq) {
        final float[] theme = {0.0F};
        seq.m_13731_((pos, style, codePoint) -> {
            // Void is tested first, so a segment that matches both counts as void.
            if (AstrologyFont.isVoidFont(style.m_131192_())) theme[0] = 2.0F;
            else if (AstrologyFont.isDeepspaceFont(style.m_131192_())) theme[0] = 1.0F;
            return true;
        });
        return theme[0];
    }
}
