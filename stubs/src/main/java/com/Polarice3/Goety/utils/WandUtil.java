// Stand-in for Goety's WandUtil: the caster's wand and the enchantments on its focus.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class WandUtil {
    private WandUtil() {
    }

    public static ItemStack findWand(LivingEntity caster) {
        if (caster.m_21205_().m_41720_() instanceof IWand) {
            return caster.m_21205_();
        }
        if (caster.m_21206_().m_41720_() instanceof IWand) {
            return caster.m_21206_();
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity caster) {
        ItemStack wand = findWand(caster);
        return wand.m_41619_() ? ItemStack.f_41583_ : IWand.getFocus(wand);
    }

    public static boolean enchantedFocus(LivingEntity caster) {
        return findFocus(caster).m_41785_().size() > 0;
    }

    public static int getLevels(Enchantment enchantment, LivingEntity caster) {
        return EnchantmentHelper.m_44843_(enchantment, findFocus(caster));
    }

    public static int getPotencyLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.POTENCY.get(), caster);
    }
}
