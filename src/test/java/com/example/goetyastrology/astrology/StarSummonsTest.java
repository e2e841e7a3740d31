/*
 * Checks that Goety's hunting and mauling foci, cast from the Starcallers' Staff, summon owned
 * star servants, and that Goety's magic events swap in the Starcalling spells only while the staff
 * is held. It also covers the per-kind servant limits, the shift-cast recall, the Astral Pontiff's
 * summoning circle and its custom boss bar. Each test instance gets its own player and a
 * stone-level floor laid before each test. castFromStaff and summon do the casting, swapped posts
 * the three magic events in order, and drawBar feeds one boss bar through the overlay event and
 * measures the last quad uploaded.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.events.spell.*;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.spells.wild.*;
import com.example.goetyastrology.*;
import com.example.goetyastrology.client.UrsaMajorBearRenderer;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.BossEvent.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent.BossEventProgress;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

/** Star servants summoned through the staff, and the Astral Pontiff's circle and boss bar. */
class StarSummonsTest {
    /**
     * Static, so both foci are built and registered once when the class loads, not once per test.
     */
    static final Item HUNTING = goetyFocus("hunting_focus", new HuntingSpell()), MAULING = goetyFocus("mauling_focus", new MaulingSpell());
    /**
     * The single instance that a hunting spell is swapped for; the tests compare against it by
     * identity.
     */
    static final ISpell WOLVES = HuntingFocusReplacement.StarcallingHuntingSpell.INSTANCE;

    /** Goety's own foci, registered so a wand keeps them. */
    static Item goetyFocus(String name, ISpell spell) {
        Item focus = new MagicFocus(spell);
        ForgeRegistries.ITEMS.register(new ResourceLocation("goety", name), focus);
        return focus;
    }

    /**
     * JUnit makes a new instance for each test method by default, so each test gets a fresh player
     * and level from start().
     */
    final ServerPlayer player = start();
    final ServerLevel level = player.m_284548_();

    @BeforeEach
    void floor() {
        // Maps i from 0 to 80 onto a 9 by 9 square at y 63: i = 0 gives (-4, 63, -4) and i = 80
        // gives (4, 63, 4), so the player and summons have ground to stand on.
        for (int i = 0; i < 81; i++) level.m_7731_(new BlockPos(i / 9 - 4, 63, i % 9 - 4), Blocks.f_50069_.m_49966_(), 3);
    }

    /** Casts Goety's focus from the Starcallers' Staff and returns the owned star servant that stands near. */
    <T extends Owned> T castFromStaff(Item focus, Class<T> servant, double health, float width) {
        // Uses the staff with the focus inside, then waits 40 ticks so the servant has appeared
        // before it is inspected.
        use(player, wand(ModItems.STARCALLER_STAFF.get(), focus));
        StandInLauncher.tick(40);
        // Filtering by class matters in the bear cast, because the wolf from the earlier cast is
        // still in the level.
        T summon = all(level, servant).get(0);
        assertSame(player, summon.getTrueOwner());
        assertTrue(summon.m_20182_().m_82554_(player.m_20182_()) < 4.0);
        assertEquals(health, summon.m_21133_(Attributes.f_22276_));
        assertEquals(width, summon.m_20205_(), 1.0e-5F);
        assertSame(ModMobType.STAR_SERVANT, summon.m_6336_());
        return summon;
    }

    @Test
    @SuppressWarnings("unchecked")
    void staffCastsSummonOwnedSiriusWolvesAndUrsaMajorBears() {
        castFromStaff(HUNTING, SiriusWolf.class, 50.0, 0.9F);
        // After the 40 ticks the client level holds its own copy of the wolf, and that copy is
        // what gets rendered.
        SiriusWolf copy = all(Minecraft.m_91087_().f_91073_, SiriusWolf.class).get(0);
        BufferBuilder drawn = new BufferBuilder(64);
        ((EntityRenderer<SiriusWolf>) StandInLauncher.RENDERERS.get(copy.m_6095_())).m_7392_(copy, 0.0F, 1.0F, new PoseStack(), MultiBufferSource.m_109898_(drawn), 0xF000F0);
        // A non-empty vertex list shows the renderer drew the client copy rather than skipping it.
        assertFalse(drawn.m_231175_().vertices().isEmpty(), "the wolf's client copy is drawn");
        UrsaMajorBear bear = castFromStaff(MAULING, UrsaMajorBear.class, 60.0, 1.96F);
        // Bears also get their own value of 0.6 on a second attribute, beyond the health and width
        // checked in castFromStaff.
        assertEquals(0.6, bear.m_21133_(Attributes.f_22279_), 1.0E-9);
        var renderer = (UrsaMajorBearRenderer) StandInLauncher.RENDERERS.get(bear.m_6095_());
        assertTrue(renderer.m_5478_(bear).m_135815_().endsWith("/ursa_major_bear.png"));
    }

    /** Start, casting and cast events all hand on the same spell. */
    ISpell swapped(ISpell spell) {
        // Listeners may replace the spell on any of the three events; checking that all three end
        // with the same spell shows the swap is consistent from start to cast.
        var start = new StartMagicEvent(player, spell);
        var casting = new CastingMagicEvent(player, spell);
        var cast = new CastMagicEvent(player, spell);
        EVENT_BUS.post(start);
        EVENT_BUS.post(casting);
        EVENT_BUS.post(cast);
        assertSame(start.getSpell(), casting.getSpell());
        assertSame(start.getSpell(), cast.getSpell());
        return cast.getSpell();
    }

    void summon(ISpell spell, int times) {
        // Calls SpellResult directly with an empty staff and default stats, so no wand, cost or
        // cooldown is involved, only the summon and its limit.
        for (int i = 0; i < times; i++) spell.SpellResult(level, player, ItemStack.f_41583_, spell.defaultStats());
    }

    @Test
    void onlyTheStaffInEitherHandSwapsStarServantsHaveTheirLimitsAndShiftCastKeepsGoetysRecall() {
        HuntingSpell hunting = new HuntingSpell();
        // With no staff held, the hunting spell comes back as the same object.
        assertSame(hunting, swapped(hunting));
        // The staff goes in the off hand, which shows either hand is enough for the swap.
        player.m_21008_(OFF_HAND, new ItemStack(ModItems.STARCALLER_STAFF.get()));
        ISpell bears = swapped(new MaulingSpell());
        assertSame(WOLVES, swapped(hunting));
        assertSame(MaulingFocusReplacement.StarcallingMaulingSpell.INSTANCE, bears);
        // An already swapped spell passes through unchanged, so posting the events twice does no
        // harm.
        assertSame(WOLVES, swapped(WOLVES));

        // Worked limit: two wolves still allow another cast, a third blocks it, while bears keep
        // their own count and block after two.
        summon(WOLVES, 2);
        assertTrue(WOLVES.conditionsMet(level, player));
        summon(WOLVES, 1);
        assertFalse(WOLVES.conditionsMet(level, player));
        assertTrue(bears.conditionsMet(level, player));
        summon(bears, 2);
        assertFalse(bears.conditionsMet(level, player));

        SiriusWolf wolf = all(level, SiriusWolf.class).get(0);
        // The first wolf is moved 20 blocks away and the player is shifted; at the wolf limit the
        // cast adds no fourth wolf and instead brings that wolf back to the player.
        wolf.m_6034_(20.5, 64, 0.5);
        player.m_20260_(true);
        summon(WOLVES, 1);
        assertEquals(3, all(level, SiriusWolf.class).size());
        assertEquals(player.m_20182_(), wolf.m_20182_());
    }

    @Test
    void circleHoldsThePontiffThenItsBossBarIsDrawnByTheOverlay() {
        SummonAstralPontiff circle = ModEntityTypes.SUMMON_ASTRAL_PONTIFF.get().m_20615_(level);
        circle.m_7678_(5.5, 64, 5.5, 90.0F, 0.0F);
        level.m_7967_(circle);
        // After 30 ticks the circle holds the Pontiff at its own position but has not yet added it
        // to the level.
        StandInLauncher.tick(30);
        AstralPontiff pontiff = (AstralPontiff) circle.entity;
        assertEquals(circle.m_20182_(), pontiff.m_20182_());
        assertTrue(all(level, AstralPontiff.class).isEmpty());

        // Forty more ticks (70 in all) release it, and it is then the only Pontiff in the level.
        StandInLauncher.tick(40);
        assertEquals(List.of(pontiff), all(level, AstralPontiff.class));
        var gui = StandInLauncher.lastGui();
        assertTrue(gui.blits().stream().anyMatch(b -> b.texture().toString().endsWith("pontiff_bossbar_frame.png") && b.x() == 320));
        assertTrue(gui.strings().stream().anyMatch(t -> t.text().equals("Astral Pontiff") && t.color() == 0xFFE8CD8C));
        // No fills means the default boss bar was not drawn alongside the custom frame and name.
        assertTrue(gui.fills().isEmpty(), "the default bar is not drawn");
    }

    /** Posts one bar to the overlay's event: true when taken over; then the width of the last quad drawn. */
    float drawBar(Component name, float progress) {
        // Rendering a frame first makes lastGui available to pass to the overlay event.
        StandInLauncher.frame(0.0F);
        LerpingBossEvent bar = new LerpingBossEvent(UUID.randomUUID(), name, progress, BossBarColor.PURPLE, BossBarOverlay.PROGRESS);
        // Forge's post returns true when the event is cancelled; a bar that is not taken over
        // returns -1 without measuring anything.
        if (!EVENT_BUS.post(new BossEventProgress(Minecraft.m_91087_().m_91268_(), StandInLauncher.lastGui(), 0.0F, bar, 0, 12, 19))) return -1;
        List<float[]> quad = BufferUploader.lastUploaded().vertices();
        // The width is the x of the quad's second vertex minus its first.
        return quad.get(1)[0] - quad.get(0)[0];
    }

    @Test
    void overlayTakesOnlyThePontiffsBarFoundInASiblingAndFillsByProgress() {
        assertEquals(-1, drawBar(Component.m_237115_("entity.minecraft.wither"), 0.5F));
        // The Pontiff's key is nested as a sibling of an empty literal, so the overlay must search
        // siblings, not just the top component.
        Component wrapped = Component.m_237113_("").m_7220_(Component.m_237115_("entity.goety_astrology.astral_pontiff"));
        // At half progress the last quad is the fill, 97 wide, about half of the 193-wide
        // background; at zero only the background is drawn, so its 193 is measured.
        assertEquals(97.0F, drawBar(wrapped, 0.5F));
        assertEquals(193.0F, drawBar(wrapped, 0.0F), "an empty bar draws only the background pass");
    }
}
