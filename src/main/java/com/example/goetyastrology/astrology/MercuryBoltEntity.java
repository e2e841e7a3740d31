/*
 * Flies in a straight line, without drag or gravity, and carries copied effect and brew lists plus
 * a damage value set through chained setters. The server side watches its age and its distance
 * from the first-tick position, and discards it silently past either limit. Any hit on the server
 * triggers one burst and then discards the bolt. The burst damages each living foe inside a sphere
 * around the hit point and applies every carried effect and brew to it. Damage and both lists
 * survive save and load through NBT; the origin does not.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.example.goetyastrology.AstralMoteOptions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A bolt carrying the Mercury Focus's selected effects and brews. On hitting anything it bursts,
 * damaging foes within the burst radius and applying its effects and brews to them. It expires
 * without a burst after MAX_LIFE ticks or once it is MAX_RANGE blocks from where it started.
 */
public class MercuryBoltEntity extends AbstractHurtingProjectile {

    /**
     * The trail dust fades from a warm pale tone to a light cyan, at scale 1.3.
     */
    private static final ParticleOptions TRAIL =
            new DustColorTransitionOptions(new Vector3f(1.0F, 0.9F, 0.7F),
                    new Vector3f(0.5F, 0.95F, 1.0F), 1.3F);

    /**
     * Compared squared in the tick check, so the bolt expires once its squared distance exceeds
     * 1600.
     */
    private static final double MAX_RANGE = 40.0;
    private static final int MAX_LIFE = 70;
    /**
     * Bounds both the search box (6 blocks wide) and the sphere filter (squared radius 9).
     */
    private static final double BURST_RADIUS = 3.0;
    /** Burst dust colour when the bolt carries no effects or brews. */
    private static final int DEFAULT_TINT = 0xE8C48A;

    /**
     * Stays 9 unless setDamage or a saved "Damage" tag overrides it.
     */
    private float damage = 9.0F;
    private final List<MobEffectInstance> effects = new ArrayList<>(3);
    private final List<BrewEffectInstance> brews = new ArrayList<>(3);
    /**
     * Null until the first tick and never saved. After a reload, range is measured from the
     * position at the first tick after loading.
     */
    private Vec3 origin;

    public MercuryBoltEntity(EntityType<? extends MercuryBoltEntity> type, Level level) {
        super(type, level);
    }

    public MercuryBoltEntity setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    /**
     * A null list or null elements leave fewer entries; copies keep later changes to the caller's
     * instances away from the bolt.
     */
    public MercuryBoltEntity setEffects(List<MobEffectInstance> effects) {
        this.effects.clear();
        if (effects != null) {
            for (MobEffectInstance effect : effects) {
                if (effect != null) this.effects.add(new MobEffectInstance(effect));
            }
        }
        return this;
    }

    /** Copies the Goety brew effects to apply on burst. */
    public MercuryBoltEntity setBrews(List<BrewEffectInstance> brews) {
        // Same null handling as setEffects: a null list clears, and null elements are skipped.
        this.brews.clear();
        if (brews != null) {
            for (BrewEffectInstance brew : brews) {
                if (brew != null) this.brews.add(new BrewEffectInstance(brew));
            }
        }
        return this;
    }

    protected float m_6884_() {
        return 1.0F; // no drag
    }

    protected boolean m_5931_() {
        return false; // never on fire
    }

    public boolean m_20068_() {
        return true; // unaffected by gravity
    }

    protected ParticleOptions m_5967_() {
        return TRAIL;
    }

    /**
     * The parent's check runs first. Without a living owner the bolt can hit whatever the parent
     * allows; with one, only foes of that owner.
     */
    @Override
    protected boolean m_5603_(Entity target) {
        if (!super.m_5603_(target)) return false;
        return !(m_19749_() instanceof LivingEntity owner) || AstrologyTargets.isFoe(owner, target);
    }

    /**
     * Empty lists are not written; loading clears both lists first, so a missing key reads back as
     * empty.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", damage);
        if (!effects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance effect : effects) {
                list.add(effect.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("Effects", list);
        }
        if (!brews.isEmpty()) {
            ListTag list = new ListTag();
            for (BrewEffectInstance brew : brews) list.add(brew.save(new CompoundTag()));
            tag.m_128365_("Brews", list);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without "Damage" keeps the current value, normally 9.
        if (tag.m_128441_("Damage")) damage = tag.m_128457_("Damage");
        effects.clear();
        // Type 9 is a list tag and 10 a compound tag. Entries that fail to load come back null and
        // are dropped.
        if (tag.m_128425_("Effects", 9)) {
            ListTag list = tag.m_128437_("Effects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (effect != null) effects.add(effect);
            }
        }
        brews.clear();
        if (tag.m_128425_("Brews", 9)) {
            ListTag list = tag.m_128437_("Brews", 10);
            for (int i = 0; i < list.size(); i++) {
                BrewEffectInstance brew = BrewEffectInstance.load(list.m_128728_(i));
                if (brew != null) brews.add(brew);
            }
        }
    }

    @Override
    public void m_8119_() {
        // Captured before the parent tick moves the bolt, so the origin is the spawn position.
        if (origin == null) origin = m_20182_();
        super.m_8119_();
        // The client only draws motes; the expiry check runs on the server alone. Age 71 is the
        // first tick past MAX_LIFE.
        if (m_9236_().f_46443_) {
            // client-side trail mote
            m_9236_().m_7106_(AstralMoteOptions.WHITE, m_20208_(0.2), m_20187_(), m_20262_(0.2),
                    0.0, 0.0, 0.0);
        } else if (f_19797_ > MAX_LIFE || m_20182_().m_82557_(origin) > MAX_RANGE * MAX_RANGE) {
            m_146870_(); // spent in the air -- no potions, no puff
        }
    }

    /**
     * Left empty so a struck entity takes no separate direct hit. The burst in m_6532_ covers it,
     * as long as it passes the burst's filter.
     */
    @Override
    protected void m_5790_(EntityHitResult hit) {
        // entity hits are handled by the general hit handler below
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Only the server bursts and discards, so each bolt bursts at most once.
        if (m_9236_().f_46443_) return;
        burst(hit.m_82450_());
        m_146870_();
    }

    private void burst(Vec3 at) {
        ServerLevel level = (ServerLevel) m_9236_();
        Entity owner = m_19749_();
        // The owner is credited for damage when present, otherwise the bolt itself. The filter
        // below also excludes this source, so the owner is never hit.
        Entity source = owner != null ? owner : this;
        AstrologyExplosionFx.burst(level, at.f_82479_, at.f_82480_, at.f_82481_, BURST_RADIUS);
        // the dust takes the colour of the first carried effect, else of the first brew
        int tint = DEFAULT_TINT;
        // With no effects or brews, the default 0xE8C48A splits into red 232/255≈0.91, green
        // 196/255≈0.77 and blue 138/255≈0.54, fading to white.
        if (!effects.isEmpty()) tint = effects.get(0).m_19544_().m_19484_();
        else if (!brews.isEmpty()) tint = brews.get(0).getEffect().getColor();
        level.m_8767_(new DustColorTransitionOptions(
                new Vector3f((tint >> 16 & 0xFF) / 255.0F, (tint >> 8 & 0xFF) / 255.0F,
                        (tint & 0xFF) / 255.0F), new Vector3f(1.0F, 1.0F, 1.0F), 1.4F),
                at.f_82479_, at.f_82480_, at.f_82481_, 24, 1.5, 1.5, 1.5, 0.05);
        // The box is a coarse query; the squared-distance test in the filter trims it to a sphere.
        // A box corner at distance √27≈5.2 is excluded.
        AABB area = new AABB(at.f_82479_ - BURST_RADIUS, at.f_82480_ - BURST_RADIUS,
                at.f_82481_ - BURST_RADIUS, at.f_82479_ + BURST_RADIUS, at.f_82480_ + BURST_RADIUS,
                at.f_82481_ + BURST_RADIUS);
        // Precomputed so the per-entity check compares squared distances without a square root.
        double radiusSq = BURST_RADIUS * BURST_RADIUS;
        for (LivingEntity living : level.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && source != e && e.m_20182_().m_82557_(at) <= radiusSq && (!(owner instanceof LivingEntity caster) || AstrologyTargets.isFoe(caster, e)))) {
            living.f_19802_ = 0; // let each bolt's blast land on its own
            // Each matching entity takes the full damage once, with no falloff by distance.
            living.m_6469_(ModDamageTypes.starlight(level, source), damage);
            for (MobEffectInstance effect : effects) apply(effect, living, owner);
            for (BrewEffectInstance brew : brews) apply(brew, living);
        }
    }

    /** Instant effects apply at once through the owner; other effects are added as a copy. */
    private void apply(MobEffectInstance effect, LivingEntity living, Entity source) {
        // Instant effects act immediately at their amplifier with full strength (1.0), with the
        // bolt as direct source and the owner as indirect source.
        if (effect.m_19544_().m_8093_()) {
            effect.m_19544_().m_19461_(this, source, living, effect.m_19564_(), 1.0);
        } else {
            // A fresh copy per target keeps the bolt's stored instance unshared among victims.
            living.m_147207_(new MobEffectInstance(effect), source);
        }
    }

    /** A Goety brew effect lands through its own applyEffect. */
    private void apply(BrewEffectInstance brew, LivingEntity living) {
        brew.applyEffect(living);
    }
}
