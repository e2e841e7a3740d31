// Stand-in for Minecraft's Projectile: an entity with an owner that dispatches hits to onHitEntity / onHitBlock.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    protected boolean m_5603_(Entity target) {
        Entity owner = m_19749_();
        // Vanilla can hit the owner once the projectile has left it, but this stub never hits the
        // owner.
        return !target.m_5833_() && target.m_6084_() && target.m_6087_() && target != owner;
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult hit) { }
    protected void m_8060_(BlockHitResult hit) { }

    protected void m_7380_(CompoundTag tag) { }
    protected void m_7378_(CompoundTag tag) { }
    protected void m_8097_() { }
}
