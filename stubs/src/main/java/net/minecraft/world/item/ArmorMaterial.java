// Stand-in for Minecraft's ArmorMaterial: durability, defense and repair of an armour set.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);
}
