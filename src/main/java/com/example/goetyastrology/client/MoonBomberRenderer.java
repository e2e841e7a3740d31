package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MoonBomber;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderer for {@link MoonBomber}. The charge pose is built into {@link MoonBomberModel};
 * here we only apply a wind-up swell + white-flashing warning as the bomb charges.
 */
public class MoonBomberRenderer extends MobRenderer<MoonBomber, MoonBomberModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/moon_bomber.png");

    public MoonBomberRenderer(EntityRendererProvider.Context context) {
        super(context, new MoonBomberModel(context.m_174023_(MoonBomberModel.MODEL_LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(MoonBomber entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(MoonBomber entity, PoseStack poseStack, float partialTickTime) {
        float charge = entity.getChargeProgress(partialTickTime);
        // A slight wobble plus a swell that grows with the fourth power of the charge.
        float wobble = 1.0F + Mth.m_14031_(charge * 100.0F) * charge * 0.01F;
        float t = Mth.m_14036_(charge, 0.0F, 1.0F);
        // Fourth power keeps the swell small until late. Charge 0.5 gives t = 0.0625 and stretch
        // 1.025, while charge 1 gives stretch 1.4.
        t = t * t * t * t;
        float stretch = 1.0F + t * 0.4F;
        // Height is divided by the wobble while width and depth are multiplied, so the wobble
        // squashes as it widens.
        poseStack.m_85841_(wobble * stretch, stretch / wobble, wobble * stretch);
    }

    @Override
    protected float m_6931_(MoonBomber entity, float partialTicks) {
        float charge = entity.getChargeProgress(partialTicks);
        // Flash on every other tenth of the charge, brighter as it nears full.
        return (int) (charge * 10.0F) % 2 == 0
                ? 0.0F
                : Mth.m_14036_(charge, 0.5F, 1.0F);
    }

}
