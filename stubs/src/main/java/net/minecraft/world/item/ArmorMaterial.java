// Stand-in for Minecraft's ArmorMaterial: durability, defense and repair of an armour set.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);
}
