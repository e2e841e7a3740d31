// Stand-in for Minecraft's BlockItem: the item form of a block; placing it sets the block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    public InteractionResult m_6473_(UseOnContext ctx) {
        BlockPlaceContext place = new BlockPlaceContext(ctx);
        BlockState state = place.m_7059_() ? block.m_5573_(place) : null;
        if (state == null || !state.m_60710_(ctx.m_43725_(), place.m_8083_())) return InteractionResult.FAIL;
        ctx.m_43725_().m_7731_(place.m_8083_(), state, 11);
        // Vanilla leaves the stack alone for creative players, but this stub always takes one.
        ctx.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }
}
