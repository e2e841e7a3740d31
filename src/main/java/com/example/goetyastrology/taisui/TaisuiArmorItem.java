package com.example.goetyastrology.taisui;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;

/**
 * A piece of Taisui armour; the chestplate carries the cloth cape (TaisuiCapeLayer).
 * It wears as diamond armour, with diamond's material and stats.
 */
public class TaisuiArmorItem extends ArmorItem {

    public TaisuiArmorItem(ArmorItem.Type type, Properties properties) {
        super(ArmorMaterials.DIAMOND, type, properties);
    }
}
