/*
 * Adapts Goety's hold-to-charge spell base to the Starcalling school. Soul cost, cast duration and
 * cooldown all pass through the caster's astrology stats. Casting is refused until the gate shared
 * with AstrologySpell passes.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Hold-to-repeat Starcalling spells: the same school, scaling, particles and gates as {@link AstrologySpell}. */
public abstract class AstrologyEverChargeSpell extends EverChargeSpell {

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        // Goety's base cost is computed first and then discounted for this caster, so a subclass
        // that changes the base still gets the discount.
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, staff));
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        // The base duration and the caster's multiplier go through AstrologySpell.scaled; the
        // cooldown below is handled the same way.
        return AstrologySpell.scaled(super.castDuration(caster, staff), AstrologyStats.castDurationMultiplier(caster));
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        return AstrologySpell.scaled(super.spellCooldown(caster), AstrologyStats.cooldownMultiplier(caster));
    }

    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    @Override
    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    @Override
    public void useParticle(Level level, LivingEntity caster, ItemStack staff) {
        AstrologyChargeParticles.emit(level, caster, staff);
    }

    @Override
    public ColorUtil particleColors(LivingEntity caster) {
        return AstrologySpell.chargeColour();
    }

    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        // The gate receives this spell, the caster and requiredSighting(), which is null unless a
        // subclass overrides it.
        return AstrologySpell.gate(this, caster, requiredSighting());
    }

    /** Pulse radius: the base plus the cast's radius stat. */
    protected double pulseRadius(SpellStat stat, double base) {
        // For example, a base of 4.0 with a radius stat of 2 gives a 6.0-block pulse.
        return base + stat.getRadius();
    }

    /** The body the caster must have sighted before the spell answers; none by default. */
    @Nullable
    protected CelestialBody requiredSighting() {
        return null;
    }
}
