package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Focus lens: a mount for one lens item, read by the astral and star forging rituals.
 * Right-clicking with an item mounts one of it; right-clicking with an empty hand takes it back.
 */
public class FocusLensBlock extends BaseEntityBlock {

    public FocusLensBlock(Properties properties) {
        super(properties);
    }

    /** The lens the astral ritual wants: Goety's Haunted Glass, looked up once the registries are filled. */
    public static Item hauntedGlass() {
        return com.Polarice3.Goety.common.blocks.ModBlocks.HAUNTED_GLASS.get().m_5456_();
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FocusLensBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock draws nothing by default; the lens is an ordinary modelled block.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof FocusLensBlockEntity mount)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        if (mount.getLens().m_41619_() && !held.m_41619_()) {
            if (!level.f_46443_) mount.setLens(held.m_41620_(1));
        } else if (!mount.getLens().m_41619_() && held.m_41619_()) {
            if (!level.f_46443_) {
                player.m_21008_(hand, mount.getLens());
                mount.setLens(ItemStack.f_41583_);
            }
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A broken lens mount gives its lens back instead of destroying it.
        if (state.m_60734_() != newState.m_60734_() && !level.f_46443_
                && level.m_7702_(pos) instanceof FocusLensBlockEntity mount && !mount.getLens().m_41619_()) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, mount.getLens()));
        }
        super.m_6810_(state, level, pos, newState, moved);
    }
}
