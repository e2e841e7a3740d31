/*
 * Extends Goety's DarkStaff, passing the damage, speed and spell straight through, and changes
 * only how the item is drawn on the client. initializeClient captures the client extensions
 * DarkStaff supplies and wraps them. The custom renderer comes from StarlightStaffRenderer, while
 * arm pose and hand transform are delegated to the captured extension. When no extension was
 * captured, the interface defaults are used instead.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkStaff;
import com.example.goetyastrology.client.StarlightStaffRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A {@link DarkStaff} drawn with the custom starlight staff renderer.
 * The Starcalling school's staff is the astrology item whose name takes the primary (celestial) font.
 */
public class StarlightStaffItem extends DarkStaff implements AstrologyStyled {

    public static final double POTENCY_BONUS = 2.0;

    public StarlightStaffItem(Item.Properties pProperties, double pAttackDamage, double pAttackSpeed, SpellType pSpell) {
        super(pProperties, pAttackDamage, pAttackSpeed, pSpell);
    }

    public int getStaffLevel() {
        return 1;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Keep Goety's arm pose and hand transform, but swap in the starlight staff renderer.
        final IClientItemExtensions[] base = new IClientItemExtensions[1];
        // Relies on the superclass calling the consumer during this call. The one-element array
        // exists because a lambda cannot assign a local variable. If the consumer is never called,
        // base[0] stays null and the fallbacks below apply.
        super.initializeClient(e -> base[0] = e);
        final IClientItemExtensions parent = base[0];
        consumer.accept(new IClientItemExtensions() {
            private StarlightStaffRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and then reused, so the renderer only exists once the
                // client asks for it.
                if (renderer == null) renderer = new StarlightStaffRenderer();
                return renderer;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Delegates to the captured DarkStaff extension so the staff keeps Goety's arm
                // pose.
                return parent != null ? parent.getArmPose(entityLiving, hand, itemStack)
                        : IClientItemExtensions.super.getArmPose(entityLiving, hand, itemStack);
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                                                   ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // Same delegation for the first-person hand transform, with the interface default
                // when there is no parent.
                return parent != null ? parent.applyForgeHandTransform(poseStack, player, arm, itemInHand, partialTick, equipProcess, swingProcess)
                        : IClientItemExtensions.super.applyForgeHandTransform(poseStack, player, arm, itemInHand, partialTick, equipProcess, swingProcess);
            }
        });
    }
}
