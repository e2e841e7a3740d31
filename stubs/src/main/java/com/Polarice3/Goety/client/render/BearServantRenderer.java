// Stand-in for Goety's BearServantRenderer: a bear servant drawn with a plain box bear model, scaled like a polar bear.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.common.entities.ally.BearServant;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BearServantRenderer extends MobRenderer<BearServant, BearServantRenderer.BearModel> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/servants/bear/bear_servant.png");

    public BearServantRenderer(EntityRendererProvider.Context context) {
        super(context, new BearModel(), 0.9F);
    }

    // Only the SRG hooks, as in Goety's SRG-named jar: overrides by official names are never called.
    @Override
    protected void m_7546_(BearServant entity, PoseStack poseStack, float partialTickTime) {
        poseStack.m_85841_(1.2F, 1.2F, 1.2F);
    }

    @Override
    public ResourceLocation m_5478_(BearServant entity) {
        return TEXTURE;
    }

    /** Head, body and legs as boxes (pixels: min xyz, max xyz, u, v). */
    public static class BearModel extends HierarchicalModel<BearServant> {
        private final ModelPart root = new ModelPart(List.of(new float[]{-3.5F, 6, -16, 3.5F, 13, -9, 0, 0},
                new float[]{-7, 4, -9, 7, 14, 13, 0, 19}, new float[]{-6, 14, -7, 6, 24, 12, 50, 22}), Map.of());

        @Override
        public ModelPart m_142109_() {
            return root;
        }

        @Override
        public void m_6973_(BearServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }
    }
}
