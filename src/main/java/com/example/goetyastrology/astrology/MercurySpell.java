/*
 * Defines a Mercury spell with two paths. On a shift-cast, the spell applies the potions and brews
 * selected on the focus to the caster. Otherwise it fires a bolt entity that carries them along
 * with a damage value scaled by Potency. Both paths read the same selection through
 * MercuryLibrary, so what a shift-cast applies and what a bolt carries come from one list. The
 * spell can only be cast after Mercury has been sighted.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

/**
 * Mercury — a fast bolt that carries the selected potions (and brews) on impact. Scales with
 * Potency. Shift-cast self-applies them instead.
 */
public class MercurySpell extends AstrologySpell {

    private static final float BASE_DAMAGE = 9.0f;
    private static final float DAMAGE_PER_POTENCY = 1.5f;
    private static final double SPEED = 1.6;

    public int defaultSoulCost() {
        return 30;
    }

    public int defaultCastDuration() {
        return 14;
    }

    public int defaultSpellCooldown() {
        return 60;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get());
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
        // When the held item is a wand, the selection is read from its focus; otherwise the stack
        // itself acts as the focus.
        ItemStack focus = staff.m_41720_() instanceof IWand ? IWand.getFocus(staff) : staff;
        List<MobEffectInstance> effects = MercuryLibrary.selected(focus);
        List<BrewEffectInstance> brews = MercuryLibrary.selectedBrews(focus);
        if (caster.m_6144_()) {
            for (MobEffectInstance inst : effects) {
                if (inst.m_19544_().m_8093_()) {
                    // Instant effects fire once at their stored amplifier with full strength,
                    // since they cannot be added as a lasting effect.
                    inst.m_19544_().m_19461_(caster, caster, caster, inst.m_19564_(), 1.0);
                } else {
                    // A copy is added, so the stored selection is never changed by the caster's
                    // effect ticking down.
                    caster.m_147207_(new MobEffectInstance(inst), caster);
                }
            }
            for (BrewEffectInstance brew : brews) {
                brew.applyEffect(caster);
            }
            playSound(level, caster, ModSounds.CAST_SPELL.get());
            return;
        }
        // The damage is built from a base of 9 plus 1.5 per Potency level.
        float damage = scaledDamage(caster, stat, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        MercuryBoltEntity bolt = new MercuryBoltEntity(ModEntityTypes.MERCURY_BOLT.get(), level);
        bolt.m_5602_(caster);
        // The bolt starts 0.6 blocks ahead of the eye along the gaze, and its velocity is the unit
        // look vector times 1.6 blocks per tick.
        bolt.m_146884_(eye.m_82549_(look.m_82490_(0.6)));
        bolt.m_20256_(look.m_82490_(SPEED));
        bolt.setDamage(damage);
        bolt.setEffects(effects);
        bolt.setBrews(brews);
        level.m_7967_(bolt);
        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }

    @Nullable
    @Override
    protected CelestialBody requiredSighting() {
        return CelestialBody.MERCURY;
    }
}
