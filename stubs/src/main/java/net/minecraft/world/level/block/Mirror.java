// Stand-in for Minecraft's Mirror: mirroring of directions.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Direction m_54848_(Direction dir) {
        boolean flip = this == FRONT_BACK ? dir == Direction.EAST || dir == Direction.WEST
                : this == LEFT_RIGHT && (dir == Direction.NORTH || dir == Direction.SOUTH);
        return flip ? dir.m_122424_() : dir;
    }
}
