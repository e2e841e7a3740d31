// Stand-in for Minecraft's ArmorMaterials: the vanilla armour materials the mod uses, with vanilla numbers.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public enum ArmorMaterials implements ArmorMaterial {
    DIAMOND("diamond", 33, new int[] {3, 8, 6, 3}, 10, "item.armor.equip_diamond", 2.0F, 0.0F);

    private final String name;
    private final int durabilityMultiplier;
    // By type: helmet, chestplate, leggings, boots.
    private final int[] protection;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness, knockbackResistance;

    ArmorMaterials(String name, int durabilityMultiplier, int[] protection, int enchantmentValue, String sound,
                   float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protection = protection;
        this.enchantmentValue = enchantmentValue;
        this.sound = SoundEvent.m_262824_(new ResourceLocation(sound));
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    // Vanilla's base durability per type (helmet 11, chestplate 16, leggings 15, boots 13) times the multiplier.
    public int m_266425_(ArmorItem.Type type) { return new int[] {11, 16, 15, 13}[type.ordinal()] * durabilityMultiplier; }
}
