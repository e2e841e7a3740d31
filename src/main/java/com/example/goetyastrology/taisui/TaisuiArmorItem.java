package com.example.goetyastrology.taisui;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;

/**
 * A piece of Taisui armour; the chestplate carries the cloth cape (TaisuiCapeLayer).
 * Nothing in the code gives it a material or stats, so it wears as diamond armour.
 */
public class TaisuiArmorItem extends ArmorItem {

    public TaisuiArmorItem(ArmorItem.Type type, Properties properties) {
        super(ArmorMaterials.DIAMOND, type, properties);
    }
}
