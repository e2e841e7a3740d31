package com.example.goetyastrology.astrology;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.effects.brew.BrewEffect;
import com.Polarice3.Goety.utils.BrewUtils;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import org.junit.jupiter.api.Test;

class MercuryLibraryTest {

    private static ItemStack potion(MobEffectInstance... effects) {
        return PotionUtils.m_43552_(new ItemStack(Items.f_42589_), List.of(effects));
    }

    @Test
    void strongerEffectReplacesTheKnownOneAndKeepsItsSelection() {
        ItemStack focus = new ItemStack(Items.f_42589_);
        assertTrue(MercuryLibrary.learn(focus, potion(new MobEffectInstance(MobEffects.f_19596_, 200, 0))));
        assertTrue(MercuryLibrary.toggle(focus, 0));
        assertFalse(MercuryLibrary.learn(focus, potion(new MobEffectInstance(MobEffects.f_19596_, 100, 0))));
        assertTrue(MercuryLibrary.learn(focus, potion(new MobEffectInstance(MobEffects.f_19596_, 100, 1))));
        List<MercuryLibrary.Entry> shelf = MercuryLibrary.learned(focus);
        assertEquals(1, shelf.size());
        assertTrue(shelf.get(0).selected);
        assertEquals(1, shelf.get(0).effect.m_19564_());
        // Selected effects come back as copies, so applying one never changes the shelf.
        MobEffectInstance copy = MercuryLibrary.selected(focus).get(0);
        assertNotSame(shelf.get(0).effect, copy);
        assertEquals(1, copy.m_19564_());
    }

    @Test
    void atMostThreeEntriesOfBothKindsAreSelected() {
        ItemStack focus = new ItemStack(Items.f_42589_);
        MercuryLibrary.learn(focus, potion(new MobEffectInstance(MobEffects.f_19596_, 200, 0),
                new MobEffectInstance(MobEffects.f_19600_, 200, 0), new MobEffectInstance(MobEffects.f_19613_, 200, 0)));
        ItemStack brew = new ItemStack(Items.f_42589_);
        BrewUtils.addBrewEffect(brew, new BrewEffectInstance(new BrewEffect("test_brew", 0x446688) {
            @Override
            public void applyEffect(LivingEntity target, int amplifier, int duration) {}
        }, 100, 0));
        assertTrue(MercuryLibrary.isLearnable(brew));
        assertTrue(MercuryLibrary.learn(focus, brew));
        for (int i = 0; i < 3; i++) assertTrue(MercuryLibrary.toggle(focus, i + 1));
        assertFalse(MercuryLibrary.toggle(focus, 0));
        assertFalse(MercuryLibrary.toggle(focus, 9));
        assertEquals(3, MercuryLibrary.selectedCount(focus));
        assertEquals(2, MercuryLibrary.selected(focus).size());
        assertEquals(1, MercuryLibrary.selectedBrews(focus).size());
        // Unselecting is always allowed and frees a place.
        assertTrue(MercuryLibrary.toggle(focus, 1));
        assertTrue(MercuryLibrary.toggle(focus, 0));
    }
}
