// Stand-in for Minecraft's EnchantmentHelper: enchantment levels read from an item's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment ench, ItemStack stack) {
        String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(ench));
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            // Returns lvl unclamped, whereas Minecraft clamps it to 0..255.
            if (id.equals(e.m_128461_("id"))) return e.m_128451_("lvl");
        }
        return 0;
    }
}
