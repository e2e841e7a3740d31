package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Open-sky test for rituals: the sky is open above a block when the block over it sees the sky. */
public final class OpenSky {
    private OpenSky() {}

    /** True when the level can see the sky from the block above {@code pos} (the altar itself is solid). */
    public static boolean above(Level level, BlockPos pos) {
        return level.m_45527_(pos.m_121945_(Direction.UP));
    }
}
