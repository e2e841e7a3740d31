package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.example.goetyastrology.TyrEdgeItem;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * <b>White Hole</b> — hold-to-repeat AoE repulsion pulse ({@link AstrologyEverChargeSpell}).
 *
 * <p>Each pulse shoves foes away from the caster, throws back hostile projectiles when a player casts it,
 * and shows a burst ring. Requires a sighting of the black hole.
 */
public class WhiteHoleSpell extends AstrologyEverChargeSpell {
    private static final double BASE_RADIUS = 6.0;
    private static final int CAST_UP = 0;
    private static final int PULSE_INTERVAL = 2;
    private static final int SHOTS = 300;

    public int defaultSoulCost() {
        return 1;
    }

    public int defaultCastUp() {
        return CAST_UP;
    }

    public int Cooldown() {
        return PULSE_INTERVAL;
    }

    public int shotsNumber() {
        return SHOTS;
    }

    public int defaultSpellCooldown() {
        return 60;
    }

    /**
     * Same values as FULL_PUSH and FULL_LIFT in WhiteHoleForces, but kept separately; changing one
     * does not change the other.
     */
    private static final double PUSH_STRENGTH = 1.4;
    private static final double LIFT = 0.5;

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        double radius = pulseRadius(spellStat, BASE_RADIUS);
        // The box grows from the caster's bounding box, so reach is measured from the body edge
        // and corners reach farther.
        AABB box = caster.m_20191_().m_82400_(radius);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box,
                e -> AstrologyTargets.isFoe(caster, e) && !TyrEdgeItem.ignoresWhiteHole(e))) {
            AstrologyKnockback.shoveAway(caster, target, PUSH_STRENGTH, LIFT);
        }
        // Only player casters throw back hostile projectiles.
        if (caster instanceof Player) {
            WhiteHoleForces.deflectProjectiles(level, caster, radius);
        }
        // The burst shows on every pulse, even when nothing was pushed.
        WhiteHoleForces.burst(level, caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(), radius, PUSH_STRENGTH);
    }

    @Override
    @Nullable
    protected CelestialBody requiredSighting() {
        // The spell needs a sighting of the black hole.
        return CelestialBody.BLACK_HOLE;
    }
}
