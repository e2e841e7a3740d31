// Stand-in for Minecraft's HumanoidModel: head, body and limbs; setupAnim turns the head and swings the limbs.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;

    public HumanoidModel(ModelPart root) {
        super(RenderType::m_110458_);
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    // Vanilla's boxes and pivots; one entry: name, u, v, x, y, z, w, h, d, pivot x, pivot y.
    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        Object[][] parts = {{"head", 0, 0, -4, -8, -4, 8, 8, 8, 0, 0}, {"hat", 32, 0, -4, -8, -4, 8, 8, 8, 0, 0},
                {"body", 16, 16, -4, 0, -2, 8, 12, 4, 0, 0}, {"right_arm", 40, 16, -3, -2, -2, 4, 12, 4, -5, 2},
                {"left_arm", 40, 16, -1, -2, -2, 4, 12, 4, 5, 2}, {"right_leg", 0, 16, -2, 0, -2, 4, 12, 4, -1.9F, 12},
                {"left_leg", 0, 16, -2, 0, -2, 4, 12, 4, 1.9F, 12}};
        for (Object[] p : parts) {
            float[] f = new float[10];
            for (int i = 1; i < 11; i++) f[i - 1] = ((Number) p[i]).floatValue();
            root.m_171599_((String) p[0], CubeListBuilder.m_171558_().m_171514_((int) f[0], (int) f[1]).m_171488_(
                    f[2], f[3], f[4], f[5], f[6], f[7], p[0].equals("hat") ? grow.m_171469_(0.5F) : grow),
                    PartPose.m_171419_(f[8], f[9] + yOffset, 0));
        }
        return mesh;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        // Only the head turn and the walking swing; Minecraft's version also poses the arms for
        // held items and attacks, handles riding, crouching and swimming, and bobs the idle arms.
        f_102809_.f_104204_ = f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        f_102809_.f_104203_ = f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104203_ = -swing;
        f_102812_.f_104203_ = swing;
        f_102813_.f_104203_ = swing * 1.4F;
        f_102814_.f_104203_ = -swing * 1.4F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Draws all seven parts at full size; Minecraft's version draws head and body parts
        // separately and scales them down for young entities.
        for (ModelPart part : List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_)) {
            part.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        }
    }

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, CROSSBOW_HOLD, SPYGLASS, TOOT_HORN, BRUSH }
}
