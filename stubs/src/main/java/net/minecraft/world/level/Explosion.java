// Stand-in for Minecraft's Explosion: hurts and pushes entities in range; breaks blocks unless the interaction is NONE.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final Level.ExplosionInteraction interaction;
    public final List<Entity> hitEntities = new ArrayList<>();
    public final List<BlockPos> brokenBlocks = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.interaction = interaction;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    // Damage as MC's formula with full exposure; blocks in the radius break when the interaction allows it.
    public void m_46061_() {
        double reach = radius * 2.0;
        Vec3 c = center();
        AABB box = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (Entity e : level.m_45933_(source, box)) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(c)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            hitEntities.add(e);
            // The damage is not truncated to a whole number before the float cast, unlike in
            // Minecraft.
            e.m_6469_(new DamageSource(Holder.m_205709_(new DamageType("explosion", 0.1F)), source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = e.m_20182_().m_82546_(c);
            if (push.m_82553_() > 1.0E-4) e.m_20256_(e.m_20184_().m_82549_(push.m_82541_().m_82490_(impact)));
        }
        if (interaction == Level.ExplosionInteraction.NONE) return;
        int r = (int) Math.ceil(radius);
        BlockPos at = BlockPos.m_274561_(x, y, z);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos p = at.m_7918_(dx, dy, dz);
            // Every non-air block in the sphere breaks regardless of its explosion resistance,
            // whereas Minecraft casts rays that blast resistance can stop.
            if (dx * dx + dy * dy + dz * dz <= radius * radius && !level.m_8055_(p).m_60795_()) {
                brokenBlocks.add(p);
                level.m_46961_(p, true);
            }
        }
    }
}
