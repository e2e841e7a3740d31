// Stand-in for Minecraft's ArmorItem: an armour piece of a material for one slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }
    }

    protected final ArmorMaterial f_40378_;
    protected final Type f_265916_;

    /**
     * Unlike vanilla's ArmorItem, this builds no armour or toughness attribute modifiers.
     */
    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40378_ = material;
        this.f_265916_ = type;
    }

    public Type m_266204_() { return f_265916_; }
}
