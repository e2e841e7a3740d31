/*
 * Drives the Mercury focus from its menu and screen through to the cast bolt, and checks the Sun
 * Flare focus's halo and homing bolts, all on a test server. Vessels placed in the menu teach the
 * focus; the client library mirrors what has been learned and selected; a cast fires a
 * MercuryBoltEntity that bursts with the selected effects and brews. JUnit makes a new instance
 * for each test, so each one gets its own fresh player and level from the field initialisers.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.example.goetyastrology.*;
import com.example.goetyastrology.client.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.*;

/** Mercury Focus, its bolt and Sun Flare in the stand-in host. */
class MercuryAndSunFlareTest {
    final ServerPlayer player = start();
    final ServerLevel level = player.m_284548_();

    /**
     * Effects for which m_8093_ is true get a 1-tick duration and all others 600 ticks, always at
     * amplifier 0.
     */
    static MobEffectInstance fx(MobEffect e) {
        return new MobEffectInstance(e, e.m_8093_() ? 1 : 600, 0);
    }

    static ItemStack potion(MobEffect... e) {
        return TestWorld.potion(Arrays.stream(e).map(MercuryAndSunFlareTest::fx).toArray(MobEffectInstance[]::new));
    }

    /**
     * Puts the focus into a starcalling wand and uses it, so the spell goes through the normal
     * casting path.
     */
    void castWith(ItemStack focus) { use(player, wand(starcallingWand(), focus)); }

    @Test
    void learnedSelectedSwiftnessReachesAZombie() {
        ItemStack focus = new ItemStack(ModItems.MERCURY_FOCUS.get());
        use(player, focus);
        MercuryFocusMenu menu = (MercuryFocusMenu) player.f_36096_;
        MercuryFocusScreen screen = (MercuryFocusScreen) Minecraft.m_91087_().f_91080_;

        for (ItemStack vessel : List.of(new ItemStack(Items.f_42415_), potion(f_19596_))) {
            // Each vessel is placed on the cursor and clicked into slot 0; only the potion ends up
            // learned.
            menu.m_142503_(vessel);
            menu.m_150399_(0, 0, ClickType.PICKUP, player);
        }
        assertEquals(1, ClientMercuryLibrary.get().size(), "a diamond is refused");
        // Clicks at (9, 53) from the GUI corner, where the first learned entry sits, and selects
        // it.
        screen.m_6375_(screen.getGuiLeft() + 9, screen.getGuiTop() + 53, 0);
        assertTrue(ClientMercuryLibrary.get().get(0).selected);

        // A shift-clicked vessel is learned too; a 4th selection is refused.
        player.m_150109_().m_36054_(potion(f_19600_, f_19613_, f_19601_));
        menu.m_38853_(0).m_6201_(1);
        // The vessel moves out of the player inventory into the menu and is learned there too.
        menu.m_7648_(player, 29); // hotbar 1
        assertTrue(menu.m_6366_(player, 1) && menu.m_6366_(player, 2));
        // Entries 1 and 2 bring the selection to three, so a fourth is refused.
        assertFalse(menu.m_6366_(player, 3));
        assertEquals(3, ClientMercuryLibrary.get().stream().filter(e -> e.selected).count());
        player.m_6915_();
        assertEquals(Items.f_42589_, player.m_150109_().m_8020_(1).m_41720_(), "given back");

        // Knowing Mercury lets the cast produce a bolt.
        AstrologySightings.sight(player, CelestialBody.MERCURY);
        LivingEntity zombie = ahead(level, ZOMBIE, 6.5);
        castWith(focus);
        // Eighteen ticks give the bolt time to cross the 6.5 blocks to the zombie.
        StandInLauncher.tick(18);
        assertTrue(zombie.m_21023_(f_19596_));
    }

    @Test
    void burstHitsFoesInTheSphereOnly() {
        // An array, so the brew lambda can increment the counter.
        int[] brewed = {0};
        LivingEntity hit = ahead(level, ZOMBIE, 5.5), inside = ahead(level, ZOMBIE, 7.5), outside = ahead(level, ZOMBIE, 8.7);
        var ally = ahead(level, SERVANT, 4.5);
        ally.setTrueOwner(player);
        MercuryBoltEntity bolt = ahead(level, ModEntityTypes.MERCURY_BOLT.get(), 1.5);
        bolt.m_5602_(player);
        // 1.6 blocks a tick from 1.5 reaches the zombie at 5.5 within the four ticks below.
        bolt.m_20334_(0, 0, 1.6);
        bolt.setDamage(9.0F).setEffects(List.of(fx(f_19596_), fx(f_19601_)));
        bolt.setBrews(List.of(brew(() -> brewed[0]++)));
        StandInLauncher.tick(4);
        assertTrue(bolt.m_213877_());
        for (LivingEntity foe : List.of(hit, inside)) {
            assertEquals(15.0F, foe.m_21223_()); // 20 - 9 + 4 healed once
            assertTrue(foe.m_21023_(f_19596_));
        }
        // The brew ran once for each of the two foes in the burst.
        assertEquals(2, brewed[0]);
        // The burst centred on the foe at 5.5 takes in the one 2 blocks away at 7.5 but not the
        // one 3.2 blocks away at 8.7.
        assertEquals(20.0F, outside.m_21223_());
        assertFalse(ally.m_21023_(f_19596_) || outside.m_21023_(f_19596_));
    }

    @Test
    void tooltipAndShiftCast() {
        ItemStack focus = new ItemStack(ModItems.MERCURY_FOCUS.get());
        MercuryLibrary.learn(focus, potion(f_19596_, f_19601_, f_19600_));
        MercuryLibrary.toggle(focus, 0);
        MercuryLibrary.toggle(focus, 1);
        List<net.minecraft.network.chat.Component> lines = new ArrayList<>();
        // Effects 0 and 1 are selected, so the tooltip lists only those two and reads 2 / 3.
        focus.m_41720_().m_7373_(focus, level, lines, TooltipFlag.f_256752_);
        assertEquals("[Learned: 3, Selected: 2 / 3,  \u00B7 effect.minecraft.speed,  \u00B7 effect.minecraft.instant_health, Sneak"
                + " while casting to take the effects yourself.]", lines.toString());

        player.m_21153_(10.0F);
        player.m_20260_(true);
        new MercurySpell().SpellResult(level, player, focus, new SpellStat(0, 0, 0, 0.0));
        // Sneaking applies the selected effects to the caster: 10 plus the 4 from the instant heal
        // gives 14, and no bolt is fired.
        assertEquals(14.0F, player.m_21223_());
        assertTrue(player.m_21023_(f_19596_) && !player.m_21023_(f_19600_));
        assertTrue(level.allEntities().stream().noneMatch(e -> e instanceof MercuryBoltEntity));
    }

    /**
     * Bolt velocities, compared as a string to detect any turn.
     */
    List<Vec3> solarBolts() { return all(level, SolarBoltEntity.class).stream().map(Entity::m_20184_).toList(); }

    @Test
    void sunFlareHaloAndHoming() {
        LivingEntity foe = ahead(level, ZOMBIE, 24.5);
        foe.m_21051_(Attributes.f_22276_).m_22100_(40.0);
        foe.m_21153_(40.0F);
        castWith(new ItemStack(ModItems.SUN_FLARE_FOCUS.get()));
        assertEquals(26, player.m_21124_(ModEffects.SUN_HALO.get()).m_19557_());
        // Sixteen ticks are enough for the fan's six bolts to be in flight.
        StandInLauncher.tick(16);
        assertEquals(6, solarBolts().size());
        StandInLauncher.tick(20);
        assertTrue(solarBolts().isEmpty(), "every bolt reached the foe");
        // 40 - 6 × 6 = 4, so every bolt landed.
        assertEquals(4.0F, foe.m_21223_(), "each of the six bolts of 6 landed");

        // With a null target there is nothing to home on, so the velocities must stay the same.
        SunFlareSpell.spawnFan(level, player, new Vec3(0, 0, 1), 6.0F, 160, null, 0.22);
        String before = solarBolts().toString();
        StandInLauncher.tick(5);
        assertEquals(before, solarBolts().toString(), "no lock, no turn");
    }
}
