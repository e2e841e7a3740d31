package com.example.goetyastrology.client;

import com.Polarice3.Goety.client.render.BearServantRenderer;
import com.Polarice3.Goety.common.entities.ally.BearServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Ursa Major, rendered as a bear servant. Bears owned by a player use the
 * celestial texture, all others the wild one; the model is scaled up 1.4x.
 */
public class UrsaMajorBearRenderer extends BearServantRenderer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/ursa_major_bear.png");
    private static final ResourceLocation WILD_TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/ursa_major_bear_wild.png");

    public UrsaMajorBearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Any owner that is not a player, including no owner at all (instanceof is false for null),
     * gets the wild texture.
     */
    public ResourceLocation m_5478_(BearServant entity) {
        return entity.getTrueOwner() instanceof Player
                ? TEXTURE : WILD_TEXTURE;
    }

    @Override
    protected void m_7546_(BearServant entity, PoseStack poseStack, float partialTickTime) {
        super.m_7546_(entity, poseStack, partialTickTime);
        // Applied after the parent's scaling, so the 1.4 factor multiplies whatever size the
        // parent already set rather than replacing it.
        poseStack.m_85841_(1.4F, 1.4F, 1.4F);
    }
}
