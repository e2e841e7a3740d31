// Stand-in for Goety's BlackWolfRenderer: a black wolf servant drawn with a plain box wolf model.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.common.entities.ally.BlackWolf;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlackWolfRenderer extends MobRenderer<BlackWolf, BlackWolfRenderer.WolfModel> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/servants/wolf/black_wolf.png");

    public BlackWolfRenderer(EntityRendererProvider.Context context) {
        super(context, new WolfModel(), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(BlackWolf entity) {
        return TEXTURE;
    }

    /** Head, body and legs as boxes (pixels: min xyz, max xyz, u, v). */
    public static class WolfModel extends HierarchicalModel<BlackWolf> {
        private final ModelPart root = new ModelPart(List.of(new float[]{-3, 10, -10, 3, 16, -6, 0, 0},
                new float[]{-3, 11, -6, 3, 17, 6, 18, 14}, new float[]{-3, 17, -5, 3, 24, 5, 0, 18}), Map.of());

        @Override
        public ModelPart m_142109_() {
            return root;
        }

        @Override
        public void m_6973_(BlackWolf entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }
    }
}
