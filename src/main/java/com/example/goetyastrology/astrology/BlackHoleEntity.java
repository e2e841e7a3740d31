package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstrologyConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A black hole: grinds every foe in reach ten times a second with one hit of 3 per damage type of
 * the configured namespaces, and breaks the configured bosses through {@link BossBreaker}.
 *
 * <p>It has no owner, lifetime or growth: a summoned hole stays until
 * removed, and its foes are the hostile mobs ({@link Enemy}) plus any configured boss.
 */
public class BlackHoleEntity extends Entity {
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SPIN = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);

    /** Ticks between barrages: ten a second. */
    private static final int BARRAGE_INTERVAL = 2;
    /** The worth of one hit, per damage type (AstrologyConfig's perHitDamageCap comment). */
    private static final float HIT_DAMAGE = 3.0F;
    /** Reach in horizon radii: the outer edge of the accretion disc the renderer draws (2.9). */
    private static final double REACH_RADII = 2.9;

    public BlackHoleEntity(EntityType<? extends BlackHoleEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 2.0F);
        this.f_19804_.m_135372_(SPIN, 1.0F);
    }

    /** Horizon radius in blocks; 0 or less is not drawn. */
    public float radius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    /** Spin of the disc, fed to the shaders' Spin/uSpin uniforms. */
    public float spin() {
        return this.f_19804_.m_135370_(SPIN);
    }

    /** First disc axis: horizontal, at right angles to the hole's yaw. The disc turns with the
     *  entity's rotation, which the host already syncs. */
    public Vec3 discAxisA() {
        return Vec3.m_82498_(0.0F, this.m_146908_() + 90.0F);
    }

    /** Second disc axis: the facing tilted by the pitch; unit and at right angles to A. */
    public Vec3 discAxisB() {
        return Vec3.m_82498_(this.m_146909_(), this.m_146908_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % BARRAGE_INTERVAL == 0 && this.radius() > 0.0F) {
            grind();
        }
    }

    /** One barrage: each foe in reach takes one hit per damage type of the listed namespaces. */
    private void grind() {
        double reach = this.radius() * REACH_RADII;
        Vec3 centre = this.m_20182_();
        List<LivingEntity> victims = this.m_9236_().m_6443_(LivingEntity.class, new AABB(centre, centre).m_82400_(reach),
                e -> e.m_6084_() && (e instanceof Enemy || BossBreaker.isTarget(e)) && e.m_20238_(centre) <= reach * reach);
        if (victims.isEmpty()) return;
        Set<String> namespaces = AstrologyConfig.blackHoleNamespaces();
        List<Holder.Reference<DamageType>> types = this.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_203611_()
                .filter(h -> namespaces.contains(h.m_205785_().m_135782_().m_135827_())).toList();
        double cap = AstrologyConfig.blackHolePerHitCap();
        // The cap is a ceiling before armour; 0 turns it off.
        float amount = cap > 0.0 ? (float) Math.min(HIT_DAMAGE, cap) : HIT_DAMAGE;
        for (LivingEntity victim : victims) {
            boolean boss = BossBreaker.isTarget(victim);
            for (Holder.Reference<DamageType> type : types) {
                if (!victim.m_6084_()) break;
                DamageSource source = new DamageSource(type, this);
                if (boss) {
                    BossBreaker.hurt(victim, source, amount);
                } else {
                    IframeBreaker.hurtThrough(victim, source, amount, false);
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Radius")) this.f_19804_.m_135381_(RADIUS, tag.m_128457_("Radius"));
        if (tag.m_128441_("Spin")) this.f_19804_.m_135381_(SPIN, tag.m_128457_("Spin"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", this.radius());
        tag.m_128350_("Spin", this.spin());
    }
}
