package com.example.goetyastrology.astrology;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A Sun Flare bolt: flies along its motion, turns toward its homing target, and hurts the first
 * of the owner's foes it meets with starlight damage. The ruin ticks are the bolt's flight time.
 */
public class SolarBoltEntity extends AbstractHurtingProjectile {
    private float damage = 6.0F;
    private int ruinTicks = 160;
    @Nullable
    private LivingEntity homingTarget;
    /** 0 keeps the bolt straight; 1 points it at the target each tick. */
    private double homingStrength;

    public SolarBoltEntity(EntityType<? extends SolarBoltEntity> type, Level level) {
        super(type, level);
    }

    public SolarBoltEntity setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    public SolarBoltEntity setRuinTicks(int ruinTicks) {
        this.ruinTicks = ruinTicks;
        return this;
    }

    public void setHomingTarget(LivingEntity target) {
        this.homingTarget = target;
    }

    public void setHomingStrength(double strength) {
        this.homingStrength = strength;
    }

    protected float m_6884_() {
        return 1.0F; // no drag
    }

    protected boolean m_5931_() {
        return false;
    }

    public boolean m_20068_() {
        return true;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) && (!(m_19749_() instanceof LivingEntity owner) || AstrologyTargets.isFoe(owner, target));
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_) {
            if (f_19797_ >= ruinTicks) {
                m_146870_();
                return;
            }
            if (homingTarget != null && homingTarget.m_6084_()) steer(homingTarget);
        }
        super.m_8119_();
    }

    /** Blends the heading toward the target's middle by the homing strength, keeping the speed. */
    private void steer(LivingEntity target) {
        Vec3 motion = m_20184_();
        Vec3 toward = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(m_20182_()).m_82541_();
        Vec3 heading = motion.m_82541_().m_82490_(1.0 - homingStrength).m_82549_(toward.m_82490_(homingStrength));
        m_20256_(heading.m_82541_().m_82490_(motion.m_82553_()));
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Hits are decided on the server; the client copy only follows.
        if (m_9236_().f_46443_) return;
        if (hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living) {
            Entity owner = m_19749_();
            living.f_19802_ = 0; // let each bolt of the fan land on its own
            living.m_6469_(ModDamageTypes.starlight(m_9236_(), owner != null ? owner : this), damage);
        }
        m_146870_();
    }
}
