// Stand-in for Minecraft's BlockGetter: block and block-entity reads, and the block clip of a segment.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    // Walks the block cells along the segment and hits the first cell whose shape the segment crosses.
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        Vec3 d = to.m_82546_(from);
        // Samples points every quarter block of length instead of walking every crossed cell as
        // Minecraft does, so a cell crossed only near a corner can be missed.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 4));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            VoxelShape shape = ctx.m_45694_(m_8055_(pos), this, pos);
            for (AABB box : shape.m_83299_()) {
                Optional<Vec3> hit = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82371_(from, to);
                if (hit.isPresent()) {
                    Vec3 h = hit.get();
                    return new BlockHitResult(h, faceOf(h, pos), pos, false);
                }
            }
        }
        return BlockHitResult.m_82426_(to, nearest(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }

    private static Direction faceOf(Vec3 h, BlockPos pos) {
        return nearest(h.f_82479_ - pos.m_123341_() - 0.5, h.f_82480_ - pos.m_123342_() - 0.5, h.f_82481_ - pos.m_123343_() - 0.5);
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
