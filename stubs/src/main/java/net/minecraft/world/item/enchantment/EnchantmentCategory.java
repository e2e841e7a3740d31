// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment fits (a class, so Forge's create works).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public final class EnchantmentCategory {
    private final String name;
    private final Predicate<Item> test;

    private EnchantmentCategory(String name, Predicate<Item> test) {
        this.name = name;
        this.test = test;
    }

    public static EnchantmentCategory create(String name, Predicate<Item> test) { return new EnchantmentCategory(name, test); }
    public String toString() { return name; }
}
