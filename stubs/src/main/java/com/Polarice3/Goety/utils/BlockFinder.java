// Stand-in for Goety's BlockFinder: a free two-block-high spot near a position for a summon.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class BlockFinder {
    private BlockFinder() {
    }

    public static BlockPos SummonRadius(BlockPos pos, Entity summon, Level level) {
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos spot = pos.m_7918_(level.f_46441_.m_188503_(5) - 2, 0, level.f_46441_.m_188503_(5) - 2);
            if (level.m_8055_(spot).m_60795_() && level.m_8055_(spot.m_7918_(0, 1, 0)).m_60795_()) {
                return spot;
            }
        }
        return pos;
    }
}
