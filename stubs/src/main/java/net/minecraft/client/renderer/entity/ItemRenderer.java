// Stand-in for Minecraft's ItemRenderer: writes a baked model's quads through the pose into a consumer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack,
                          VertexConsumer consumer) {
        List<Direction> sides = new ArrayList<>(Arrays.asList(Direction.values()));
        sides.add(null);
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Direction side : sides) {
            for (BakedQuad quad : model.m_213637_(null, side, RandomSource.m_216335_(42L))) {
                float[] v = quad.vertices(), n = quad.normal();
                for (int i = 0; i < 20; i += 5) {
                    // Every vertex gets white color, where Minecraft tints a tinted quad with the
                    // item's color.
                    consumer.m_252986_(pose.m_252922_(), v[i], v[i + 1], v[i + 2]).m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                            .m_7421_(v[i + 3], v[i + 4]).m_86008_(overlay).m_85969_(light)
                            .m_252939_(pose.m_252943_(), n[0], n[1], n[2]).m_5752_();
                }
            }
        }
    }
}
