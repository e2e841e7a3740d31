// Stand-in for Goety's RitualChecker: counts matching blocks in the cube of a given range around an altar.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class RitualChecker {
    protected Level level;
    protected final BlockPos pos;
    protected final Predicate<BlockState> filter;
    protected final int range;
    protected final int required;

    public RitualChecker(Level level, BlockPos pos, Predicate<BlockState> filter, int range, int required) {
        this.level = level;
        this.pos = pos;
        this.filter = filter;
        this.range = range;
        this.required = required;
    }

    public boolean isCorrectBlock(BlockState state, BlockPos blockPos) {
        return filter.test(state);
    }

    /** True when at least the required number of blocks in range pass isCorrectBlock. */
    public boolean checkBlocks() {
        return count(state -> true) >= required;
    }

    public boolean hasBlocks(Predicate<BlockState> predicate, int amount) {
        return count(predicate) >= amount;
    }

    private int count(Predicate<BlockState> predicate) {
        int found = 0;
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    BlockPos at = pos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(at);
                    if (isCorrectBlock(state, at) && predicate.test(state)) {
                        found++;
                    }
                }
            }
        }
        return found;
    }
}
