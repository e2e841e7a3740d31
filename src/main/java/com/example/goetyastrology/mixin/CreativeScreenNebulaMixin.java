/*
 * When the Lunatic Halo creative tab is selected, the screen gets a shader nebula and a star frame
 * around its panel and a new title. Before vanilla's background, the nebula shader fills a quad
 * over the 195x136 panel, clipped to the panel. After the background, the same quad is drawn
 * again, clipped to the top and bottom five pixel rows, and the star frame is drawn around it. The
 * labels hook draws the tab name instead of vanilla's labels. Every hook first checks the
 * selected-tab field and returns early for any other tab.
 */
package com.example.goetyastrology.mixin;

import com.example.goetyastrology.AstrologyFont;
import com.example.goetyastrology.ModCreativeTabs;
import com.example.goetyastrology.client.AstralFrame;
import com.example.goetyastrology.client.ModShaders;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.CreativeModeTab;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The Lunatic Halo creative tab: the tooltip nebula behind the inventory
 * panel, nebula strips and the star frame over vanilla's background, and the
 * tab name as a celestial title.
 */
@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeScreenNebulaMixin {

    /**
     * Static field holding the selected tab, shared by all creative screens. Each hook compares it
     * with the Lunatic Halo tab, so other tabs render exactly as vanilla.
     */
    @Shadow
    private static CreativeModeTab f_98507_;

    /**
     * Before vanilla's background: the nebula plane, scissored to the panel.
     */
    @Inject(method = "renderBg", at = @At("HEAD"))
    private void astrology$nebula(GuiGraphics guiGraphics, float partialTick,
                                  int mouseX, int mouseY, CallbackInfo ci) {
        if (f_98507_ != ModCreativeTabs.LUNATIC_HALO_TAB.get()) return;
        ShaderInstance shader = ModShaders.tooltip();
        // If the shader is not loaded, nothing is drawn, and vanilla's background still renders
        // normally.
        if (shader == null) return;

        // The cast goes through Object because the mixin class is not declared as a screen
        // subtype; at runtime this is the screen itself.
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        int left = self.getGuiLeft();
        int top = self.getGuiTop();
        int right = left + 195;
        // Fixed panel size, for example left 100 and top 50 give right 295 and bottom 186.
        int bottom = top + 136;
        // Taking milliseconds modulo 100,000,000 keeps the seconds value below 100000, so the
        // float keeps enough precision for smooth animation. The clock wraps about every 27.8
        // hours.
        float time = (System.currentTimeMillis() % 100_000_000L) / 1000.0F;
        Matrix4f pose = guiGraphics.m_280168_().m_85850_().m_252922_();

        // The scissor clips the enlarged quad to the panel. It must be released at the end of the
        // method, or later GUI drawing would stay clipped.
        guiGraphics.m_280588_(left, top, right, bottom);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(ModShaders::tooltip);
        shader.m_173356_("uTime").m_5985_(time);
        shader.m_173356_("uAspect").m_7971_(
                Math.max(1.0F, (float) (right - left) / Math.max(1, bottom - top)), 1.0F);
        shader.m_173356_("uTheme").m_5985_(0.0F);
        shader.m_173356_("uIntro").m_5985_(1.0F); // full plane, no fade-in

        // The quad reaches 6 pixels past each panel edge, but the scissor cuts it back, so the
        // clipped area is fully covered.
        int margin = 6;
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // Culling is off, so the winding of these four corners does not matter. UVs run from 0 to
        // 1 across the enlarged quad.
        buf.m_252986_(pose, left - margin, bottom + margin, 0).m_85950_(1, 1, 1, 1).m_7421_(0, 1).m_5752_();
        buf.m_252986_(pose, right + margin, bottom + margin, 0).m_85950_(1, 1, 1, 1).m_7421_(1, 1).m_5752_();
        buf.m_252986_(pose, right + margin, top - margin, 0).m_85950_(1, 1, 1, 1).m_7421_(1, 0).m_5752_();
        buf.m_252986_(pose, left - margin, top - margin, 0).m_85950_(1, 1, 1, 1).m_7421_(0, 0).m_5752_();
        // Finishes the buffer and draws it at once with the shader set above.
        BufferUploader.m_231202_(buf.m_231175_());
        RenderSystem.enableCull();
        guiGraphics.m_280618_();
    }

    /**
     * After vanilla's background: nebula strips over the top and bottom five
     * pixel rows of the panel, then the star frame around it.
     */
    @Inject(method = "renderBg", at = @At("RETURN"))
    private void astrology$frame(GuiGraphics guiGraphics, float partialTick,
                                 int mouseX, int mouseY, CallbackInfo ci) {
        if (f_98507_ != ModCreativeTabs.LUNATIC_HALO_TAB.get()) return;
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        int left = self.getGuiLeft();
        int top = self.getGuiTop();
        int right = left + 195;
        int bottom = top + 136;
        float time = (System.currentTimeMillis() % 100_000_000L) / 1000.0F;
        Matrix4f pose = guiGraphics.m_280168_().m_85850_().m_252922_();
        ShaderInstance shader = ModShaders.tooltip();
        if (shader != null) {
            astrology$nebulaStrip(guiGraphics, shader, pose, left, top, right, bottom, time,
                    top, top + 5);
            // Each strip uses the same full plane and uniforms as the background pass, so the
            // strips line up with the nebula drawn behind.
            astrology$nebulaStrip(guiGraphics, shader, pose, left, top, right, bottom, time,
                    bottom - 5, bottom);
        }
        // The frame is drawn even when the nebula shader is unavailable.
        AstralFrame.draw(pose, 0.0F, left, top, right, bottom, time);
    }

    /**
     * One nebula strip: the full plane, scissored to the pixel rows [sy0, sy1).
     */
    private void astrology$nebulaStrip(GuiGraphics guiGraphics, ShaderInstance shader, Matrix4f pose,
                                       int left, int top, int right, int bottom, float time,
                                       int sy0, int sy1) {
        guiGraphics.m_280588_(left, sy0, right, sy1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(ModShaders::tooltip);
        shader.m_173356_("uTime").m_5985_(time);
        shader.m_173356_("uAspect").m_7971_(
                Math.max(1.0F, (float) (right - left) / Math.max(1, bottom - top)), 1.0F);
        shader.m_173356_("uTheme").m_5985_(0.0F);
        shader.m_173356_("uIntro").m_5985_(1.0F);
        int margin = 6;
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        buf.m_252986_(pose, left - margin, bottom + margin, 0).m_85950_(1, 1, 1, 1).m_7421_(0, 1).m_5752_();
        buf.m_252986_(pose, right + margin, bottom + margin, 0).m_85950_(1, 1, 1, 1).m_7421_(1, 1).m_5752_();
        buf.m_252986_(pose, right + margin, top - margin, 0).m_85950_(1, 1, 1, 1).m_7421_(1, 0).m_5752_();
        buf.m_252986_(pose, left - margin, top - margin, 0).m_85950_(1, 1, 1, 1).m_7421_(0, 0).m_5752_();
        BufferUploader.m_231202_(buf.m_231175_());
        RenderSystem.enableCull();
        guiGraphics.m_280618_();
    }

    /**
     * Replaces vanilla's labels with the tab name in the celestial font,
     * shadowless with a black outline, centred horizontally at y = 6.
     */
    @Inject(method = "renderLabels", at = @At("HEAD"), cancellable = true)
    private void astrology$title(GuiGraphics guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (f_98507_ != ModCreativeTabs.LUNATIC_HALO_TAB.get()) return;
        // Rebuilds the tab's display name as a celestial-font component. As an astrology-font
        // line, it is drawn outlined rather than with a drop shadow.
        MutableComponent title = AstrologyFont.celestial(f_98507_.m_40786_().getString());
        Font font = Minecraft.m_91087_().f_91062_;
        MultiBufferSource.BufferSource buffer = guiGraphics.m_280091_();
        // Centred on the panel, rounded to a whole pixel.
        float x = Math.round((195.0F
                - font.m_92852_(title)) / 2.0F);
        font.m_168645_(title.m_7532_(), x, 6.0F, 0xFFFFFFFF, 0xFF000000,
                guiGraphics.m_280168_().m_85850_().m_252922_(), buffer, 0x00F000F0);
        // Flushes the buffer so the title is drawn now rather than with later queued text.
        buffer.m_109911_();
        // Cancelling skips all of vanilla's label drawing for this tab, not only the title.
        ci.cancel();
    }
}
