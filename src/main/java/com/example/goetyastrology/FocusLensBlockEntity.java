package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The focus lens mount: holds one lens stack, saved under "Lens" (no client copy: nothing client-side reads it). */
public class FocusLensBlockEntity extends BlockEntity {
    private ItemStack lens = ItemStack.f_41583_;

    public FocusLensBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.FOCUS_LENS_ENTITY.get(), pos, state);
    }

    /** The mounted lens, EMPTY when none. */
    public ItemStack getLens() {
        return lens;
    }

    public void setLens(ItemStack stack) {
        lens = stack;
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        lens = ItemStack.m_41712_(tag.m_128469_("Lens"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Lens", lens.m_41739_(new CompoundTag()));
    }
}
