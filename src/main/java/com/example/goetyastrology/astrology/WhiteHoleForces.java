package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstralMoteOptions;
import com.example.goetyastrology.TyrEdgeItem;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Shared push logic for White Hole: a forceful shove away from a point, with a visual burst ring.
 *
 * <ul>
 *   <li>{@link #weak} — a small, gentle repulsion band around the caster.</li>
 *   <li>{@link #full} — wide range, heavy push, burst at the caster.</li>
 * </ul>
 */
public final class WhiteHoleForces {
    // ---- Weak: repulsion around the caster ----
    private static final double WEAK_RADIUS = 3.5;
    private static final double WEAK_PUSH = 0.75;  // gentle nudge, not a fling
    private static final double WEAK_LIFT = 0.2;   // barely hops

    // ---- Full: the heavy AoE ----
    private static final double FULL_RADIUS = 6.0;
    private static final double FULL_PUSH = 1.4;   // heavy shove
    private static final double FULL_LIFT = 0.5;   // one solid hop

    private static final Vector3f BURST_CORE = new Vector3f(0.92F, 0.98F, 1.0F);
    private static final Vector3f BURST_EDGE = new Vector3f(0.52F, 0.82F, 1.0F);
    private static final int BURST_SPOKES = 12;

    private WhiteHoleForces() {
    }

    /** Visual burst: a core column plus a rotating ring of outward-moving motes (used by both {@link #weak} and {@link #full}). */
    public static void burst(ServerLevel level, double cx, double cy, double cz, double radius, double strength) {
        for (int i = 0; i < 4; i++) {
            level.m_8767_(new AstralMoteOptions(BURST_CORE, 1.5F),
                    cx, cy + i * 0.12, cz, 1, 0.12, 0.18, 0.12, 0.02);
        }
        // The ring turns once every 40 game ticks, so successive pulses start their spokes at
        // different angles.
        double spin = (level.m_46467_() % 40L) / 40.0;
        double spinAngle = spin * Math.PI * 2.0;
        // The ring sits at 40% of the radius: 1.4 blocks for weak, 2.4 for full.
        double edgeRadius = radius * 0.4;
        for (int i = 0; i < BURST_SPOKES; i++) {
            // Twelve spokes, 30 degrees apart.
            double a = spinAngle + i * (Math.PI * 2.0 / BURST_SPOKES);
            double rx = Math.cos(a);
            double rz = Math.sin(a);
            // Count 0: the offset arguments act as the particle's velocity.
            level.m_8767_(new AstralMoteOptions(BURST_EDGE, 1.1F),
                    cx + rx * edgeRadius, cy, cz + rz * edgeRadius, 0,
                    rx * strength * 0.5, 0.04, rz * strength * 0.5, 1.0);
        }
    }

    /** Weak repulsion around the caster, weaker with distance. {@code exempt} is never shoved. */
    public static void weak(ServerLevel level, LivingEntity caster, Predicate<LivingEntity> pushTargets,
                            @Nullable LivingEntity exempt) {
        AABB box = caster.m_20191_().m_82400_(WEAK_RADIUS);
        boolean any = false;
        // A null exempt excludes no one, since e is never null.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box,
                e -> e != exempt && pushTargets.test(e) && !TyrEdgeItem.ignoresWhiteHole(e))) {
            // The caster's own height is used with the target's x and z, so vertical separation
            // does not weaken the push.
            double dist = Math.sqrt(caster.m_20275_(target.m_20185_(), caster.m_20186_(), target.m_20189_()));
            // The min clamp keeps falloff at zero or above for targets in the box corners, which
            // lie beyond WEAK_RADIUS.
            double falloff = 1.0 - Math.min(1.0, dist / WEAK_RADIUS);
            // Strength runs from 0.75 at the caster down to 0.30 at the edge, e.g. 1.75 blocks out
            // gives 0.75 × 0.7 = 0.525.
            double strength = WEAK_PUSH * (0.4 + 0.6 * falloff);
            AstrologyKnockback.shoveAway(caster, target, strength, WEAK_LIFT);
            any = true;
        }
        // The weak pulse shows a burst only when it pushed something. The full pulse always
        // bursts.
        if (any) {
            burst(level, caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(), WEAK_RADIUS, WEAK_PUSH);
        }
    }

    /** Full shove + burst at the caster. */
    public static void full(ServerLevel level, LivingEntity caster, Predicate<LivingEntity> pushTargets) {
        AABB box = caster.m_20191_().m_82400_(FULL_RADIUS);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box,
                e -> pushTargets.test(e) && !TyrEdgeItem.ignoresWhiteHole(e))) {
            AstrologyKnockback.shoveAway(caster, target, FULL_PUSH, FULL_LIFT);
        }
        burst(level, caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(), FULL_RADIUS, FULL_PUSH);
    }

    /**
     * Throws hostile projectiles near the caster outward, away from the caster's body center.
     *
     * <p>Each affected projectile gets a new velocity along the outward direction (from the caster's center to
     * the projectile's position), faster than it came in, with a small upward bias. Its rotation is updated to
     * match.
     *
     * @param caster the caster the projectiles are pushed away from
     * @param radius range around the caster's bounding box in which projectiles are affected
     */
    public static void deflectProjectiles(ServerLevel level, LivingEntity caster, double radius) {
        AABB box = caster.m_20191_().m_82400_(radius);
        // Body center — the point the outward direction is computed from.
        Vec3 center = caster.m_20182_().m_82520_(0.0, caster.m_20206_() * 0.5, 0.0);
        for (Projectile projectile : level.m_6443_(Projectile.class, box,
                p -> p.m_6084_() && isHostileProjectile(caster, p))) {
            Vec3 pos = projectile.m_20182_();
            Vec3 away = pos.m_82546_(center);
            double dist = away.m_82553_();
            // Outward direction from the center; falls back to straight up if the projectile is at the center.
            Vec3 normal = dist < 1.0e-4 ? new Vec3(0.0, 1.0, 0.0) : away.m_82490_(1.0 / dist);
            // A floor of 0.6 makes slow or resting projectiles still leave. New speed is speed ×
            // 1.5 + 0.5, e.g. 0.6 becomes 1.4 and 2.0 becomes 3.5.
            double speed = Math.max(projectile.m_20184_().m_82553_(), 0.6);
            // Boosted speed + small upward bias.
            Vec3 newDelta = normal.m_82490_(speed * 1.5 + 0.5).m_82520_(0.0, 0.08, 0.0);
            projectile.m_20256_(newDelta);
            double horizontal = Math.sqrt(newDelta.f_82479_ * newDelta.f_82479_ + newDelta.f_82481_ * newDelta.f_82481_);
            // Yaw and pitch are computed from the new velocity and converted from radians to
            // degrees.
            projectile.m_146922_((float) (Mth.m_14136_(newDelta.f_82479_, newDelta.f_82481_) * (180.0 / Math.PI)));
            projectile.m_146926_((float) (Mth.m_14136_(newDelta.f_82480_, horizontal) * (180.0 / Math.PI)));
            // The previous rotation is set equal to the new one, so the projectile snaps to its
            // new heading instead of turning through the old one.
            projectile.f_19859_ = projectile.m_146908_();
            projectile.f_19860_ = projectile.m_146909_();
            projectile.f_19812_ = true;
            projectile.f_19864_ = true;
        }
    }

    /**
     * Projectiles this field should throw back: anything not fired by the caster or by one of the caster's
     * allies. Ownerless projectiles count as hostile.
     */
    private static boolean isHostileProjectile(LivingEntity caster, Projectile projectile) {
        Entity owner = projectile.m_19749_();
        if (owner == caster) return false;
        // A projectile owned by a non-living entity also counts as hostile.
        return !(owner instanceof LivingEntity ownerLivingEntity) || !AstrologyTargets.isAlly(caster, ownerLivingEntity);
    }
}
