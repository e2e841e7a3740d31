/*
 * Tests MercuryLibrary's rules on a plain stack: a stronger copy of a known effect replaces it but
 * keeps its selection, a selected entry is returned as a copy, and at most three entries, effects
 * and brews counted together, can be selected at once.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.utils.BrewUtils;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MercuryLibraryTest {

    @Test
    void strongerEffectReplacesTheKnownOneAndKeepsItsSelection() {
        ItemStack focus = new ItemStack(Items.f_42589_);
        assertTrue(MercuryLibrary.learn(focus, potion(new MobEffectInstance(MobEffects.f_19596_, 200, 0))));
        assertTrue(MercuryLibrary.toggle(focus, 0));
        // The same amplifier with a shorter duration is no improvement, so learning it is refused;
        // a higher amplifier then replaces the entry.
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
        // A brew-carrying stack, learned as an entry of its own alongside the three effects.
        ItemStack brew = new ItemStack(Items.f_42589_);
        BrewUtils.addBrewEffect(brew, brew(() -> {}));
        assertTrue(MercuryLibrary.isLearnable(brew));
        assertTrue(MercuryLibrary.learn(focus, brew));
        // Selects entries 1 to 3, two effects and the brew, which reaches the limit of three.
        for (int i = 0; i < 3; i++) assertTrue(MercuryLibrary.toggle(focus, i + 1));
        assertFalse(MercuryLibrary.toggle(focus, 0));
        // Index 9 is past the four learned entries and is refused.
        assertFalse(MercuryLibrary.toggle(focus, 9));
        assertEquals(3, MercuryLibrary.selectedCount(focus));
        // The three selected split into two effects and one brew, which together make up the
        // limit.
        assertEquals(2, MercuryLibrary.selected(focus).size());
        assertEquals(1, MercuryLibrary.selectedBrews(focus).size());
        // Unselecting is always allowed and frees a place.
        assertTrue(MercuryLibrary.toggle(focus, 1));
        assertTrue(MercuryLibrary.toggle(focus, 0));
    }
}
