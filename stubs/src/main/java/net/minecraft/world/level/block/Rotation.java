// Stand-in for Minecraft's Rotation: horizontal quarter turns of directions.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final List<Direction> CLOCKWISE = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public Direction m_55954_(Direction dir) {
        int i = CLOCKWISE.indexOf(dir);
        return i < 0 ? dir : CLOCKWISE.get((i + ordinal()) % 4);
    }
}
