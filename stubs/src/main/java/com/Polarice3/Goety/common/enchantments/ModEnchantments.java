// Stand-in for Goety's ModEnchantments: the focus enchantments, registered under goety:<name>.
package com.Polarice3.Goety.common.enchantments;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEnchantments {
    public static final EnchantmentCategory FOCUS = EnchantmentCategory.create("GOETY_FOCUS", item -> item instanceof MagicFocus);
    public static final RegistryObject<Enchantment> POTENCY = enchantment("potency", 3);
    public static final RegistryObject<Enchantment> DURATION = enchantment("duration", 3);
    public static final RegistryObject<Enchantment> RANGE = enchantment("range", 3);

    private ModEnchantments() {
    }

    private static RegistryObject<Enchantment> enchantment(String name, int maxLevel) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.ENCHANTMENTS.register(id, new Enchantment(Enchantment.Rarity.RARE, FOCUS, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
            @Override
            public int m_6586_() {
                return maxLevel;
            }
        });
        return RegistryObject.create(id, ForgeRegistries.ENCHANTMENTS);
    }
}
