package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The black hole's flat fallback: a solid core and a larger dark shell around it, both centred on
 * the origin. The core's half-extent of 5 px times the renderer's 3.2 per radius is the horizon.
 */
public class BoltModel extends Model {

    public static final ModelLayerLocation MODEL_LAYER =
            new ModelLayerLocation(new ResourceLocation("goety_astrology", "bolt"), "main");

    private final ModelPart core;
    private final ModelPart shell;

    public BoltModel(ModelPart root) {
        super(RenderType::m_110446_);
        this.core = root.m_171324_("core");
        this.shell = root.m_171324_("shell");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F, CubeDeformation.f_171458_), PartPose.f_171404_);
        // The same box grown by 2 px, so the translucent shell encloses the core.
        root.m_171599_("shell", CubeListBuilder.m_171558_().m_171514_(0, 20)
                .m_171488_(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F, new CubeDeformation(2.0F)), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Draws the core only; the shell goes through {@link #renderShell} in its own render type. */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float a) {
        core.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    void renderShell(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                     float r, float g, float b, float a) {
        shell.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
