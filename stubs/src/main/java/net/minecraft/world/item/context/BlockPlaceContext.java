// Stand-in for Minecraft's BlockPlaceContext: where a placed block goes (the clicked cell if empty, else its neighbour).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.m_43718_());
        BlockPos clicked = ctx.m_8083_();
        this.pos = ctx.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(ctx.m_43719_());
    }

    public BlockPos m_8083_() { return pos; }
    public boolean m_7059_() { return m_43725_().m_8055_(pos).m_60795_(); }
}
