// Stand-in for Minecraft's PlayerRenderer: the player model (wide or slim) with its layers.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ResourceLocation skin;

    // The humanoid mesh is built here (the stand-in registers no vanilla layers; no sleeves, jacket or cloak).
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(LayerDefinition.m_171565_(
                HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64).m_171564_(), slim), 0.5F);
        skin = new ResourceLocation("textures/entity/player/" + (slim ? "slim" : "wide") + "/steve.png");
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return skin; }
}
