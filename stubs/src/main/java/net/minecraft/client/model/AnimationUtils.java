// Stand-in for Minecraft's AnimationUtils: the zombie arm pose with its idle bob (MC's formulas).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    public static void m_102102_(ModelPart leftArm, ModelPart rightArm, boolean aggressive, float attackTime,
                                 float ageInTicks) {
        // Exact Math.sin and cos; Minecraft's Mth uses a lookup table, so angles may differ
        // slightly.
        float f = (float) Math.sin(attackTime * Math.PI);
        float f1 = (float) Math.sin((1.0F - (1.0F - attackTime) * (1.0F - attackTime)) * Math.PI);
        float bobZ = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        float bobX = (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        float raise = -(float) Math.PI / (aggressive ? 1.5F : 2.25F) + f * 1.2F - f1 * 0.4F;
        rightArm.f_104204_ = -(0.1F - f * 0.6F);
        leftArm.f_104204_ = 0.1F - f * 0.6F;
        rightArm.f_104205_ = bobZ;
        leftArm.f_104205_ = -bobZ;
        rightArm.f_104203_ = raise + bobX;
        leftArm.f_104203_ = raise - bobX;
    }
}
