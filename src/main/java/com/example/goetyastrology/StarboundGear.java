/*
 * Provides one shared tool Tier and four vanilla tool subclasses built on it: pickaxe, axe, shovel
 * and sword. Each tool forwards its m_6883_ callback to starlightMend, which takes one point off
 * the stack's damage on a fixed tick cadence when its conditions hold.
 */
package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * The Starbound material: a shared {@link Tier} and the tools made from it.
 * Starbound gear slowly mends itself while its holder stands under the night sky.
 */
public final class StarboundGear {

    private StarboundGear() {}

    /** Tool tier shared by all Starbound gear. */
    public static final Tier TIER = new Tier() {
        public int m_6609_() { return 1800; }
        public float m_6624_() { return 8.5f; }
        public float m_6631_() { return 3.0f; }
        public int m_6604_() { return Tiers.DIAMOND.m_6604_(); }
        public int m_6601_() { return 18; }
        public Ingredient m_6282_() {
            // get() runs each time this method is called, not when TIER is created, so building
            // TIER does not itself look up the ingot.
            return Ingredient.m_43929_(ModItems.STARBOUND_INGOT.get());
        }
    };

    private static final int MEND_INTERVAL = 40;  // ticks, 2 seconds

    /**
     * Restore one durability point every {@link #MEND_INTERVAL} ticks while it is night and the
     * holder can see the sky.
     */
    private static void starlightMend(ItemStack stack, Level level, Entity holder) {
        // Returns early on one side of the level flag, for holders that are not living entities,
        // and for stacks whose damage is already zero. The zero check means an undamaged item is
        // never pushed below zero.
        if (level.f_46443_ || !(holder instanceof LivingEntity) || stack.m_41773_() <= 0) return;
        // Uses the holder's own tick counter, so at most one tick in 40 mends. A tool with 100
        // points of damage needs 100 × 40 = 4000 ticks, about 200 seconds, under open night sky.
        if (holder.f_19797_ % MEND_INTERVAL != 0) return;
        if (!level.m_46462_()) return;  // night only
        // The sky check uses the block position at the holder's x and z and the height the holder
        // reports, so a block overhead stops mending.
        BlockPos head = BlockPos.m_274561_(holder.m_20185_(), holder.m_20188_(), holder.m_20189_());
        if (level.m_45527_(head)) {     // can see the sky
            // Lowers the stored damage by exactly one point per qualifying tick.
            stack.m_41721_(stack.m_41773_() - 1);
        }
    }

    public static class Pickaxe extends PickaxeItem {
        public Pickaxe(Item.Properties props) {
            // TIER plus two fixed numbers go to the vanilla PickaxeItem constructor, and each tool
            // class below does the same with its own pair.
            super(TIER, 1, -2.8f, props);
        }

        @Override
        public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
            // Slot and selected are ignored, so mending does not depend on which slot holds the
            // tool or whether it is selected. The other three tools behave the same way.
            starlightMend(stack, level, entity);
        }
    }

    public static class Axe extends AxeItem {
        public Axe(Item.Properties props) {
            super(TIER, 5.0f, -3.0f, props);
        }

        @Override
        public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
            starlightMend(stack, level, entity);
        }
    }

    public static class Shovel extends ShovelItem {
        public Shovel(Item.Properties props) {
            super(TIER, 1.5f, -3.0f, props);
        }

        @Override
        public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
            starlightMend(stack, level, entity);
        }
    }

    public static class Sword extends SwordItem {
        public Sword(Item.Properties props) {
            super(TIER, 3, -2.4f, props);
        }

        @Override
        public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
            starlightMend(stack, level, entity);
        }
    }
}
