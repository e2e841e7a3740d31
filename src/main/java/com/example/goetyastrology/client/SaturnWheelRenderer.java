package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.SaturnWheelEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the Saturn Wheel as a flat spinning circular saw turned toward its heading:
 * a ring of teeth around a bright hub, drawn in the lightning render type so it glows.
 */
public class SaturnWheelRenderer extends EntityRenderer<SaturnWheelEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/bolt.png");

    /** Teeth in the gear. Each tooth is a tip segment plus a gullet segment. */
    private static final int TEETH = 12;
    /**
     * 24 segments of 15° each.
     */
    private static final int SEGMENTS = TEETH * 2;
    private static final float TIP_RADIUS = 0.95F;
    private static final float GULLET_RADIUS = 0.72F;
    private static final float HUB_RADIUS = 0.42F;
    /** Degrees per tick. 45°/tick = 2.5 spins/sec. */
    private static final float SPIN_PER_TICK = 45.0F;

    public SaturnWheelRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(SaturnWheelEntity entity, float yaw, float pt, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_(); // the turns stay off the name tag and whatever is drawn after
        // Turn the wheel plane toward the heading, then spin it about its own axis.
        alignAsSaw(poseStack, heading(entity, pt));
        // The angle grows by 45° each tick and is interpolated between ticks by pt.
        poseStack.m_252781_(Axis.f_252403_.m_252977_((entity.f_19797_ + pt) * SPIN_PER_TICK));

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_());
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (int i = 0; i < SEGMENTS; i++) {
            // Segment i spans 15°·i to 15°·(i+1). For example, i = 1 covers 15°..30°.
            float a0 = (float) (Math.PI * 2 * i / SEGMENTS);
            float a1 = (float) (Math.PI * 2 * (i + 1) / SEGMENTS);
            // Even segments are teeth (tip radius), odd are gullets (gullet radius).
            float r0 = (i % 2 == 0) ? TIP_RADIUS : GULLET_RADIUS;
            float r1 = ((i + 1) % 2 == 0) ? TIP_RADIUS : GULLET_RADIUS;
            // Each segment is drawn with both windings so it shows from either side.
            toothQuad(pose, vc, a0, a1, r0, r1);
            toothQuadReverse(pose, vc, a0, a1, r0, r1);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, pt, poseStack, buffer, packedLight);
    }

    private static void toothQuad(Matrix4f pose, VertexConsumer vc,
            float a0, float a1, float r0, float r1) {
        // Vertex order is hub a0, hub a1, rim a1, rim a0. The reverse below walks the same four
        // points backwards.
        hub(pose, vc, a0); hub(pose, vc, a1); rim(pose, vc, a1, r1); rim(pose, vc, a0, r0);
    }

    private static void toothQuadReverse(Matrix4f pose, VertexConsumer vc,
            float a0, float a1, float r0, float r1) {
        rim(pose, vc, a0, r0); rim(pose, vc, a1, r1); hub(pose, vc, a1); hub(pose, vc, a0);
    }

    private static void hub(Matrix4f pose, VertexConsumer vc, float a) {
        vertex(pose, vc, HUB_RADIUS, a, 1.0F, 0.78F, 0.32F, 0.75F);
    }

    private static void rim(Matrix4f pose, VertexConsumer vc, float a, float rim) {
        // Only TIP_RADIUS or GULLET_RADIUS reach here, so this picks the tip colour for teeth and
        // the bluer colour for gullets.
        if (rim >= TIP_RADIUS) {
            vertex(pose, vc, rim, a, 1.0F, 0.97F, 0.78F, 1.0F);
        } else {
            vertex(pose, vc, rim, a, 0.72F, 0.90F, 1.0F, 0.9F);
        }
    }

    private static void vertex(Matrix4f pose, VertexConsumer vc,
            float radius, float angle, float r, float g, float b, float a) {
        float x = Mth.m_14089_(angle) * radius;
        float y = Mth.m_14031_(angle) * radius;
        vc.m_252986_(pose, x, y, 0.0F).m_85950_(r, g, b, a).m_5752_();
    }

    /** Rotates about Y by the yaw of the axis perpendicular to the heading and world up. */
    private static void alignAsSaw(PoseStack stack, Vec3 direction) {
        // A near-zero direction falls back to +Z so the wheel still gets an orientation.
        Vec3 dir = direction.m_82556_() > 1.0E-6 ? direction.m_82541_() : new Vec3(0.0, 0.0, 1.0);
        // The cross product with world up is zero when the heading is vertical, which the check
        // below handles.
        Vec3 right = dir.m_82537_(new Vec3(0.0, 1.0, 0.0));
        if (right.m_82556_() < 1.0E-6) {
            // Heading straight up or down: any horizontal axis will do.
            right = new Vec3(1.0, 0.0, 0.0);
        }
        right = right.m_82541_();
        // Radians to degrees for the Y rotation.
        double yaw = Mth.m_14136_(right.f_82479_, right.f_82481_) * 180.0 / Math.PI;
        stack.m_252781_(Axis.f_252436_.m_252977_((float) yaw));
    }

    /** Direction of travel, or the interpolated look direction when not moving. */
    private static Vec3 heading(SaturnWheelEntity entity, float pt) {
        Vec3 motion = entity.m_20184_();
        if (motion.m_82556_() > 1.0E-6) {
            return motion.m_82541_();
        }
        // Yaw and pitch are interpolated between the previous and current values so a stationary
        // wheel turns smoothly.
        float yaw = Mth.m_14189_(pt, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14189_(pt, entity.f_19860_, entity.m_146909_());
        return Vec3.m_82498_(pitch, yaw);
    }

    @Override
    public ResourceLocation m_5478_(SaturnWheelEntity entity) {
        return TEXTURE;
    }
}
