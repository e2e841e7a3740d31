// Stand-in for Goety's ISpell: costs, timings, schools, conditions and the spell's result.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface ISpell {
    int defaultSoulCost();

    int defaultCastDuration();

    int defaultSpellCooldown();

    default int soulCost(LivingEntity caster, ItemStack staff) {
        return defaultSoulCost();
    }

    default int castDuration(LivingEntity caster, ItemStack staff) {
        return defaultCastDuration();
    }

    default int spellCooldown(LivingEntity caster) {
        return defaultSpellCooldown();
    }

    default SpellType getSpellType() {
        return SpellType.NONE;
    }

    default List<SpellType> getSpellTypes() {
        return List.of(getSpellType());
    }

    default List<Enchantment> acceptedEnchantments() {
        return List.of();
    }

    default SpellStat defaultStats() {
        return new SpellStat(0, 0, 0, 0.0D);
    }

    default boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        return true;
    }

    default boolean conditionsMet(ServerLevel level, LivingEntity caster, SpellStat stat) {
        return conditionsMet(level, caster);
    }

    default ColorUtil particleColors(LivingEntity caster) {
        return new ColorUtil(0xFFFFFF);
    }

    default void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
    }
}
