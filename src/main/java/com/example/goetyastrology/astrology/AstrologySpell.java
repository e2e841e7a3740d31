package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base of the Starcalling spells: the school, the {@link AstrologyStats} scaling and the charge particles as
 * {@link StarlightSpell} has them, plus the wand gate and an optional sighting gate.
 */
public abstract class AstrologySpell extends Spell {

    /** The violet of the Starcalling charge. */
    public static ColorUtil chargeColour() {
        return new ColorUtil(AstrologyChargeParticles.COLOUR.x(), AstrologyChargeParticles.COLOUR.y(), AstrologyChargeParticles.COLOUR.z());
    }

    /** Refuses through the wand gate, then, for a player, until the required body was sighted.
     *  Only players keep sightings, so other casters pass the sighting gate; its refusal is silent. */
    static boolean gate(Spell spell, LivingEntity caster, @Nullable CelestialBody required) {
        return AstrologyWandGate.allows(spell, caster)
                && (required == null || !(caster instanceof Player player) || AstrologySightings.hasSighted(player, required));
    }

    /** Ticks scaled by a stat multiplier, truncated and kept at zero or above (24 × 0.9 gives 21). */
    static int scaled(int ticks, double multiplier) {
        return Math.max(0, (int) (ticks * multiplier));
    }

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, staff));
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        return scaled(super.castDuration(caster, staff), AstrologyStats.castDurationMultiplier(caster));
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        return scaled(super.spellCooldown(caster), AstrologyStats.cooldownMultiplier(caster));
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
        return chargeColour();
    }

    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        return gate(this, caster, requiredSighting());
    }

    /** Damage as the Starlight beam's: base + per Potency level (spell stat plus the caster's astrology potency). */
    protected float scaledDamage(LivingEntity caster, SpellStat stat, float base, float perPotency) {
        return base + perPotency * stat.getPotency() + perPotency * (float) AstrologyStats.potency(caster);
    }

    /** The body the caster must have sighted before the spell answers; none by default. */
    @Nullable
    protected CelestialBody requiredSighting() {
        return null;
    }
}
