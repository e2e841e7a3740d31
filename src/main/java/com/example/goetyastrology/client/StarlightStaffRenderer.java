/*
 * Renders the staff item by drawing its base model through the item renderer and then calling
 * renderCrystal. renderCrystal draws the core and glow models spun about a vertical axis, and the
 * glow model is drawn with a fixed light value in place of the caller's. The spin angle comes from
 * System.nanoTime, so it runs on wall-clock time. renderCrystal is public and static, so it can
 * draw the crystal without an item stack.
 */
package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class StarlightStaffRenderer extends BlockEntityWithoutLevelRenderer {

    public static final ModelResourceLocation BASE_MODEL =
            new ModelResourceLocation("goety_astrology", "starlight_staff_base", "inventory");
    public static final ModelResourceLocation CORE_MODEL =
            new ModelResourceLocation("goety_astrology", "starlight_staff_core", "inventory");
    public static final ModelResourceLocation GLOW_MODEL =
            new ModelResourceLocation("goety_astrology", "starlight_staff_glow", "inventory");

    private static final float SPIN_SPEED = 3.0f;

    /**
     * Packed light value given to the glow model in place of the light passed in.
     */
    private static final int GLOW_LIGHT = 0xF000F0;

    public StarlightStaffRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context,
                          PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        BakedModel base = mc.m_91304_().m_119422_(BASE_MODEL);

        VertexConsumer baseBuffer = buffer.m_6299_(Sheets.m_110792_());
        itemRenderer.m_115189_(base, stack, light, overlay, poseStack, baseBuffer);

        renderCrystal(poseStack, buffer, light, overlay);
    }

    public static void renderCrystal(PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        BakedModel core = mc.m_91304_().m_119422_(CORE_MODEL);
        BakedModel glow = mc.m_91304_().m_119422_(GLOW_MODEL);

        // The pose is pushed here and popped at the end, so the spin does not leak into the
        // caller's transform.
        poseStack.m_85836_();

        // Translating out, rotating, then translating back spins the crystal about the vertical
        // line through (0.53125, 0, 0.53125) instead of the origin.
        poseStack.m_85837_(0.53125, 0.0, 0.53125);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spinDegrees()));
        poseStack.m_85837_(-0.53125, 0.0, -0.53125);

        VertexConsumer coreBuffer = buffer.m_6299_(Sheets.m_110792_());
        itemRenderer.m_115189_(core, ItemStack.f_41583_, light, overlay, poseStack, coreBuffer);

        VertexConsumer glowBuffer = buffer.m_6299_(Sheets.m_110792_());
        itemRenderer.m_115189_(glow, ItemStack.f_41583_, GLOW_LIGHT, overlay, poseStack, glowBuffer);

        poseStack.m_85849_();
    }

    private static float spinDegrees() {
        // Time is counted in 50 ms steps, 20 per second. At 3 degrees per step that is 60 degrees
        // per second, a full turn every 6 seconds, and the modulo keeps the angle within 0..360.
        double time = System.nanoTime() / 50_000_000.0;
        return (float) ((time * SPIN_SPEED) % 360.0);
    }
}
