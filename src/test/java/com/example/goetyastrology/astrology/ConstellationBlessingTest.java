/*
 * Checks what known zodiac signs grant on the server. It covers the attribute modifiers, rebuilt
 * each pass and removed where there is no skylight; Virgo's growth of crops and animal ages around
 * the player; and Pisces' extra copy of each catch. Each test sets the day with startOnDay to pick
 * the sign in season, calls AstrologySightings.sight for the signs, and then ticks or posts
 * events.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class ConstellationBlessingTest {
    /**
     * A bare Animal subclass, so the Virgo test has animals whose age it can set.
     */
    static final class Cow extends Animal {
        Cow(EntityType<? extends Animal> type, Level level) { super(type, level); }
    }

    private static ServerPlayer startOnDay(long day) {
        ServerPlayer player = start();
        // A day is 24000 ticks, so the day number sets which sign is in season.
        player.m_284548_().setDayTime(day * 24000L);
        return player;
    }

    /** The one modifier on the attribute, or null when it has none. */
    private static AttributeModifier only(ServerPlayer player, Attribute attribute) {
        var mods = player.m_21051_(attribute).m_22122_();
        // Fails the test when a pass adds a modifier instead of replacing the old one.
        assertTrue(mods.size() <= 1, "stacked: " + mods);
        return mods.isEmpty() ? null : mods.iterator().next();
    }

    @Test
    void learnedSignsBecomeOneModifierPerAttributeReplacedEachPassAndStrippedWithoutSkylight() {
        ServerPlayer player = startOnDay(0); // Aries in season
        AstrologySightings.sight(player, ZodiacSign.ARIES);
        AstrologySightings.sight(player, ZodiacSign.LEO);
        AstrologySightings.sight(player, ZodiacSign.AQUARIUS);
        AstrologySightings.sight(player, ZodiacSign.CAPRICORN);
        // Forty ticks give the blessing time to apply its modifiers.
        StandInLauncher.tick(40);
        AttributeModifier attack = only(player, Attributes.f_22281_);
        assertEquals(AttributeModifier.Operation.ADDITION, attack.m_22217_());
        assertEquals(1.0 + 1.0 + 0.5, attack.m_22218_(), 1e-9); // Aries twice, Leo once
        assertEquals(3.0, only(player, Attributes.f_22276_).m_22218_(), 1e-9);
        // None of the known signs grants this attribute, so it carries no modifier.
        assertNull(only(player, Attributes.f_22286_));
        assertEquals(0.2, only(player, ForgeMod.SWIM_SPEED.get()).m_22218_(), 1e-9);
        assertEquals(0.3, only(player, ForgeMod.STEP_HEIGHT_ADDITION.get()).m_22218_(), 1e-9);

        player.m_284548_().setDayTime(3 * 24000L); // Taurus in season: Aries counts once
        StandInLauncher.tick(40);
        assertEquals(1.5, only(player, Attributes.f_22281_).m_22218_(), 1e-9);

        // Moving to the nether removes the attribute modifiers, but the signs stay known.
        player.setLevel(nether());
        StandInLauncher.tick(40);
        assertNull(only(player, Attributes.f_22281_));
        assertNull(only(player, Attributes.f_22276_));
        assertTrue(AstrologySightings.hasSign(player, ZodiacSign.LEO));
    }

    /** Virgo's field: the 11-block cube around the player's block. */
    private static List<BlockPos> cube(BlockPos centre) {
        List<BlockPos> out = new java.util.ArrayList<>();
        // Each axis runs -5 to 5, 11 values, so the cube holds 11 × 11 × 11 = 1331 positions.
        for (int x = -5; x <= 5; x++) for (int y = -5; y <= 5; y++) for (int z = -5; z <= 5; z++) out.add(centre.m_7918_(x, y, z));
        return out;
    }

    @Test
    void virgoGrowsCropsAndShortensAnimalAges() {
        ServerPlayer player = startOnDay(15); // Virgo in season
        ServerLevel level = player.m_284548_();
        AstrologySightings.sight(player, ZodiacSign.VIRGO);
        BlockPos centre = player.m_20183_();
        for (BlockPos pos : cube(centre)) level.m_46597_(pos, Blocks.f_50092_.m_49966_());
        EntityType<Cow> type = EntityType.Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20712_("cow");
        Cow adult = type.m_20615_(level), calf = type.m_20615_(level);
        // The adult's age counts down from 6000 and the calf's counts up from -6000, so Virgo can
        // be seen pushing each one toward 0.
        adult.m_146762_(6000);
        calf.m_146762_(-6000);
        for (Cow cow : List.of(adult, calf)) {
            cow.m_6034_(centre.m_123341_() + 2.5, centre.m_123342_(), centre.m_123343_() + 0.5);
            level.m_7967_(cow);
        }
        StandInLauncher.tick(400);
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        long boneMealed = 0; // random ticks add one age at a time; only the Virgo nudge jumps by 2 or more
        for (BlockPos pos : cube(centre)) {
            if (wheat.m_52305_(level.m_8055_(pos)) >= 2) boneMealed++;
        }
        assertTrue(boneMealed >= 5, "grown: " + boneMealed);
        // 400 ticks of normal ageing would take the adult only to 5600, so anything lower shows
        // Virgo sped it up; the calf check mirrors this toward 0.
        assertTrue(adult.m_146764_() < 6000 - 400, "adult " + adult.m_146764_());
        assertTrue(calf.m_146764_() > -6000 + 400, "calf " + calf.m_146764_());
    }

    @Test
    void piscesThrowsACopyOfTheCatchTowardThePlayer() {
        ServerPlayer player = startOnDay(33); // Pisces in season
        ServerLevel level = player.m_284548_();
        FishingHook hook = EntityType.f_20533_.m_20615_(level);
        hook.m_5602_(player);
        // The hook sits 8 blocks out along +x and 2 blocks down, so a copy thrown toward the
        // player needs negative x and positive y motion.
        hook.m_6034_(player.m_20185_() + 8, player.m_20186_() - 2, player.m_20189_());
        Runnable fish = () -> {
            for (int i = 0; i < 10; i++) {
                // Ten catches of two items; at least one must produce a copy for the checks below
                // to pass.
                MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(new ItemStack(Items.f_42415_, 2)), 1, hook));
            }
        };
        fish.run();
        // Only items within one block of the hook's box are counted as copies.
        assertTrue(level.m_45976_(ItemEntity.class, hook.m_20191_().m_82400_(1)).isEmpty(), "copies without Pisces");

        AstrologySightings.sight(player, ZodiacSign.PISCES);
        fish.run();
        List<ItemEntity> copies = level.m_45976_(ItemEntity.class, hook.m_20191_().m_82400_(1));
        assertFalse(copies.isEmpty());
        for (ItemEntity copy : copies) {
            assertEquals(Items.f_42415_, copy.m_32055_().m_41720_());
            assertEquals(2, copy.m_32055_().m_41613_());
            // Negative x points back toward the player, and positive y lifts the copy off the
            // water.
            assertTrue(copy.m_20184_().f_82479_ < 0 && copy.m_20184_().f_82480_ > 0, "motion " + copy.m_20184_());
        }
    }
}
