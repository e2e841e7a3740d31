package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEffects;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tyr Edge's sword-wave projectile: a thrown slash that flies in a straight line and <b>cuts</b>
 * everything in its path — a single pass, then it's spent.
 *
 * <p><b>Movement:</b> the wave moves itself each tick along its fixed velocity (no gravity, no homing) and
 * dies on a wall, after {@link #MAX_LIFE} ticks, or past {@link #MAX_RANGE}.
 *
 * <p><b>Collision:</b> each tick the wave sweeps a box around its travel segment. Each foe is cut only once,
 * taking {@link #damage} through iframes and a short {@link ModEffects#LUNATICAL} effect; the wave keeps flying
 * after a hit.
 */
public class SwordWaveEntity extends Projectile {
    /** Maximum flight distance from the cast origin before the wave dissipates on its own. */
    private static final double MAX_RANGE = 34.0;
    /**
     * Tick-life cap, checked after the range cap each tick.
     */
    private static final int MAX_LIFE = 40;
    /** Horizontal half-width of the swept box around the travel segment. */
    private static final double HALF_WIDTH = 1.15;
    /** Duration of the Lunatical effect given to each newly-cut target. */
    private static final int LUNATICAL_TICKS = 100;

    /** Lifetime in ticks of a {@link #isSlash() slash}. */
    public static final int SLASH_LIFE = 10;

    /**
     * Slash mode — an in-place swing rather than a flying wave. Skips the move-and-sweep path and vanishes
     * after {@link #SLASH_LIFE} ticks. Synced to clients.
     */
    private static final EntityDataAccessor<Boolean> SLASH = SynchedEntityData.m_135353_(SwordWaveEntity.class, EntityDataSerializers.f_135035_);

    /** Damage dealt to each cut target. */
    private float damage = 8f;
    /** Where the wave was cast from, captured lazily on the first tick; range is measured against it. */
    private Vec3 origin;
    /** Entity ids already checked this pass, so each target takes the wave at most once. */
    private final Set<Integer> cut = new HashSet<>();

    public SwordWaveEntity(EntityType<? extends SwordWaveEntity> type, Level level) {
        super(type, level);
        // The wave handles its own block collision in tick().
        this.f_19794_ = true;
    }

    /** @return itself, for setting the cut damage fluently at spawn. */
    public SwordWaveEntity setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    /** Turns this into a <strong>slash</strong> — an in-place swing rather than a flying wave. */
    public SwordWaveEntity setSlash() {
        this.f_19804_.m_135381_(SLASH, true);
        return this;
    }

    public boolean isSlash() {
        return this.f_19804_.m_135370_(SLASH);
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(SLASH, false);
    }

    public boolean m_20068_() {
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the damage is saved. After a reload the origin is re-captured at the current
        // position, so range counts anew. The cut set also starts empty, so earlier targets can be
        // cut again.
        tag.m_128350_("Damage", this.damage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key keeps the default of 8.
        if (tag.m_128441_("Damage")) this.damage = tag.m_128457_("Damage");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Slash mode: stays in place, sweeping nothing, then dissipates.
        if (this.isSlash()) {
            // Strictly greater than, so the tick at which the age equals SLASH_LIFE is still
            // shown.
            if (this.f_19797_ > SLASH_LIFE) this.m_146870_();
            return;
        }

        // Captured here, not in the constructor, because the spawn position is only set after
        // construction.
        if (this.origin == null) this.origin = this.m_20182_();

        // End point: where the wave *will* be after this tick's movement, then stop at any block in that span so a
        // wall shortens the swept box and ends the pass exactly where it struck.
        Vec3 start = this.m_20182_();
        // The velocity is the whole per-tick step; nothing changes it, so the path stays a
        // straight line.
        Vec3 end = start.m_82549_(this.m_20184_());
        HitResult wall = this.m_9236_().m_45547_(
                new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean hitBlock = wall.m_6662_() != HitResult.Type.MISS;
        if (hitBlock) end = wall.m_82450_();

        // Damage is dealt only on the server. Both sides move the wave so clients follow the same
        // path.
        if (!this.m_9236_().f_46443_) {
            sweep(start, end);
        }

        // The move happens before the end checks, so the puff appears where the wave stopped.
        this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);

        // A single cutting pass: spend the wave on a wall hit, on the range cap, or once its tick-life runs out.
        if (hitBlock || this.f_19797_ > MAX_LIFE || (this.origin != null && end.m_82557_(this.origin) > MAX_RANGE * MAX_RANGE)) {
            // Range compares squared distances: 34 × 34 = 1156. Once a tick ends more than 34
            // blocks from origin, the wave is spent.
            this.spend();
        }
    }

    /**
     * Cuts everything along this tick's travel segment ({@code from} → {@code to}), padded by the blade's
     * half-width: every living foe not yet cut takes damage through iframes and gets the Lunatical effect.
     */
    private void sweep(Vec3 from, Vec3 to) {
        Entity owner = this.m_19749_();
        // The box is 1.15 blocks out horizontally but only 0.69 vertically (0.6 × 1.15).
        AABB reach = new AABB(from, to).m_82377_(HALF_WIDTH, HALF_WIDTH * 0.6, HALF_WIDTH);
        for (Entity entity : this.m_9236_().m_45933_(this, reach)) {
            if (!(entity instanceof LivingEntity living)) continue;
            // The owner and non-pickable entities are skipped before being recorded, so they can
            // still be cut later in the pass. Allies are recorded first and then skipped, and stay
            // skipped for the rest of the pass.
            if (entity == owner || !entity.m_6087_() || !this.cut.add(entity.m_19879_())) continue;
            // Without a living owner there is no ally check, so everything is cut.
            if (owner instanceof LivingEntity o && !AstrologyTargets.isFoe(o, entity)) continue;

            // Damage is credited to the owner, or to the wave itself when it has none.
            IframeBreaker.hurtThrough(living, ModDamageTypes.swordWave(this.m_9236_(), this, owner != null ? owner : this),
                    this.damage, false);
            // 100 ticks. Given once per target because of the cut set.
            living.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), LUNATICAL_TICKS, 0, false, false));
        }
    }

    /** Spends the wave where it stands: a brief particle puff, then it's gone. */
    private void spend() {
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.25, 0.15, 0.25, 0.01);
        }
        this.m_146870_();
    }

    // ---- Not a hittable body; hits are handled by the sweep ----
    protected void m_6532_(HitResult result) { }
    @Override public boolean m_6087_() { return false; }

    /** Rendered within 64 blocks. */
    public boolean m_6783_(double sqrDistance) {
        // The argument is a squared distance: 64 × 64 = 4096.
        return sqrDistance < 4096.0;
    }
}
