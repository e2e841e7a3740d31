// Stand-in for Minecraft's AbstractHurtingProjectile: flies straight by its motion times inertia, hits entities and blocks, trails particles.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
                new AABB(from, to).m_82400_(1.0), this::m_5603_);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            if (m_213877_()) return;
        }
        m_146884_(from.m_82549_(motion));
        // Vanilla adds its acceleration powers before scaling and slows to 0.8 in water, but this
        // stub only scales the motion.
        m_20256_(motion.m_82490_(m_6884_()));
        ParticleOptions trail = m_5967_();
        if (trail != null) m_9236_().m_7106_(trail, m_20185_(), m_20186_() + 0.5, m_20189_(), 0.0, 0.0, 0.0);
    }

    protected float m_6884_() { return 0.95F; }
    /**
     * This is never read here, while vanilla sets the projectile on fire each tick while it is
     * true.
     */
    protected boolean m_5931_() { return true; }
    protected ParticleOptions m_5967_() { return ParticleTypes.f_123762_; }
    public boolean m_6087_() { return true; }

    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
}
