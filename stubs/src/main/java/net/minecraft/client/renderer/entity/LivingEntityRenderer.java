// Stand-in for Minecraft's LivingEntityRenderer: poses, scales and draws the model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    private int lastOverlay = OverlayTexture.f_118083_;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    // Walk animation and head yaw are not stood in: limb swing and net head yaw are 0.
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                        int packedLight) {
        poseStack.m_85836_();
        f_115290_.f_102608_ = entity.m_21324_(partialTick);
        float age = entity.f_19797_ + partialTick;
        float pitch = entity.m_146909_();
        // Turns by the passed yaw, where Minecraft turns by the interpolated body yaw and adds
        // death, sleeping and spin rotations.
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - entityYaw)));
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0, -1.501, 0.0);
        f_115290_.m_6839_(entity, 0.0F, 0.0F, partialTick);
        f_115290_.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, pitch);
        // Hurt is always false here; Minecraft passes true while the entity is hurt or dying,
        // which gives the red overlay.
        lastOverlay = OverlayTexture.m_118090_(m_6931_(entity, partialTick), false);
        // Always drawn with the model's render type, where Minecraft skips an invisible entity or
        // draws it translucent.
        f_115290_.m_7695_(poseStack, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), packedLight, lastOverlay,
                1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, age, 0.0F, pitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    protected float m_6931_(T entity, float partialTick) {
        return 0.0F;
    }
}
