package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.entity.PartEntity;

/**
 * Shared "is this entity a foe / an ally" test for the zodiac targeting spells, so an
 * Owned creature is always read by its true owner.
 */
public final class AstrologyTargets {
    private AstrologyTargets() {
    }

    /**
     * Multipart entities expose separate hit-boxes for a host entity. Resolve those to their
     * parent so the checks see the real mob.
     */
    public static Entity resolve(Entity target) {
        // A part with no parent is kept as it is and checked as itself.
        if (target instanceof PartEntity<?> part && part.getParent() != null) {
            return part.getParent();
        }
        return target;
    }

    /** Whether {@code target} counts as a living foe of {@code caster} for a spell. */
    public static boolean isFoe(LivingEntity caster, Entity target) {
        target = resolve(target);
        // The caster is never its own foe, and a non-living target never counts as one.
        if (target == caster || !(target instanceof LivingEntity living) || !living.m_6084_()) {
            return false;
        }
        if (MobUtil.areAllies(caster, living)) {
            return false;
        }
        // An Owned creature that answers to the caster, an ally or a protected player is spared.
        if (living instanceof Owned owned) {
            LivingEntity owner = owned.getTrueOwner();
            // An Owned creature whose owner is null falls through to the player check below.
            if (owner != null && (owner == caster || MobUtil.areAllies(caster, owner)
                    || isProtectedPlayer(caster, owner))) {
                return false;
            }
        }
        return !isProtectedPlayer(caster, living);
    }

    /** Whether {@code target} is an ally of {@code caster} — the caster, a team-mate, or a
     *  creature that answers to the caster or an ally. */
    public static boolean isAlly(LivingEntity caster, Entity target) {
        target = resolve(target);
        if (!(target instanceof LivingEntity living) || !living.m_6084_()) {
            return false;
        }
        // Unlike isFoe, the caster counts as its own ally.
        if (living == caster || MobUtil.areAllies(caster, living)) {
            return true;
        }
        if (living instanceof Owned owned) {
            LivingEntity owner = owned.getTrueOwner();
            // Protected players are not tested here. So a pet owned by another player while PvP is
            // off is neither a foe nor an ally.
            return owner != null && (owner == caster || MobUtil.areAllies(caster, owner));
        }
        return false;
    }

    /**
     * Whether a player target must be spared by a player caster: always when it is the caster,
     * otherwise when the server has PvP turned off.
     */
    private static boolean isProtectedPlayer(LivingEntity caster, LivingEntity target) {
        if (!(target instanceof Player) || !(caster instanceof Player)) {
            return false;
        }
        if (target == caster) {
            return true;
        }
        // If the first call returns null, another player is not spared.
        return caster.m_9236_().m_7654_() != null && !caster.m_9236_().m_7654_().m_129799_();
    }
}
