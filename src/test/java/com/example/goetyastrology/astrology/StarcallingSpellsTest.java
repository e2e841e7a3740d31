/*
 * Checks the Starlight and White Hole spells cast through Goety wands: the beam hurts foes along
 * its line with falling damage, stops at a block, and is mirrored and drawn on the client, and the
 * Starcallers' Staff fires three beams. Wands of another school refuse unless an attuned scroll is
 * held, and White Hole also needs the black hole sighted. The White Hole pulse pushes foes, spares
 * allies and the holder of one item, and throws back hostile projectiles; the discount attribute
 * lowers cooldown and cost. A local Arrow type lets the tests place projectiles with owners.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.example.goetyastrology.GoeticLegacyCompat;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.client.ModShaders;
import com.example.goetyastrology.client.StarlightBeamRenderer;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

/** Starlight and White Hole cast through Goety wands in the stand-in host, and the gates in front of them. */
class StarcallingSpellsTest {
    /**
     * A minimal Projectile subclass, so the test can place arrows with an owner and a motion of
     * its own.
     */
    static class Arrow extends Projectile {
        Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    }

    static final EntityType<Arrow> ARROW = EntityType.Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");

    final ServerPlayer player = start();
    final ServerLevel level = player.m_284548_();

    List<StarlightBeamEntity> beams(Level in) { return all(in, StarlightBeamEntity.class); }

    boolean casting(ItemStack wand) {
        // A wand counts as casting when its tag holds DarkWand.CAST_KEY.
        return wand.m_41784_().m_128441_(DarkWand.CAST_KEY);
    }

    @Test
    void wandBeamHurtsFoesNearestFirstStopsAtTheWallAndIsDrawn() {
        player.m_21051_(ModAttributes.STARCALLING_POTENCY.get()).m_22100_(3.0); // damage 2 + 3 = 5
        // Foes are placed out of order at 3.5, 5.5 and 7.5 ahead, so the damage order shows the
        // beam sorts by distance rather than by spawn order.
        Foe far = ahead(level, ZOMBIE, 7.5), near = ahead(level, ZOMBIE, 3.5), mid = ahead(level, ZOMBIE, 5.5);
        // A block at z 9 stands between the far foe at 7.5 and the one at 11.5.
        level.m_7731_(new BlockPos(0, 65, 9), Blocks.f_50069_.m_49966_(), 3);
        Foe behindWall = ahead(level, ZOMBIE, 11.5);

        use(player, wand(starcallingWand(), ModItems.STARLIGHT_FOCUS.get()));

        // From 20 health the damage falls by one per foe hit in nearest-first order: 5, 4, then 3,
        // while the foe behind the wall takes none.
        assertEquals(15.0F, near.m_21223_());
        assertEquals(16.0F, mid.m_21223_());
        assertEquals(17.0F, far.m_21223_());
        assertEquals(20.0F, behindWall.m_21223_());
        StarlightBeamEntity beam = beams(level).get(0);
        assertTrue(beam.colored());
        double length = beam.endOffset().m_82553_();
        // The wall at z 9 cuts the beam, so its length falls between 7 and 9.
        assertTrue(length > 7 && length < 9, "beam ends at the wall: " + length);

        // One tick lets the client copy of the beam appear.
        StandInLauncher.tick(1);
        assertInstanceOf(StarlightBeamRenderer.class, StandInLauncher.RENDERERS.get(beam.m_6095_()));
        StarlightBeamEntity seen = beams(Minecraft.m_91087_().f_91073_).get(0);
        assertEquals(beam.endOffset().toString(), seen.endOffset().toString());
        // Rendering at partial tick 0.5 loads the beam's length and its coloured tint into the
        // shader's uniforms.
        StandInLauncher.frame(0.5F);
        assertEquals((float) length, ModShaders.starBeam().uniforms().get("uLength").values()[0], 1.0e-4F);
        assertArrayEquals(new float[]{0.72F, 0.38F, 1.0F}, ModShaders.starBeam().uniforms().get("uTint").values(), 1.0e-6F);

        // Twelve more ticks later the beam is gone from both the server and the client.
        StandInLauncher.tick(12);
        assertTrue(beams(level).isEmpty());
        assertTrue(beams(Minecraft.m_91087_().f_91073_).isEmpty());
    }

    @Test
    void starcallerStaffFiresThreeBeams() {
        use(player, wand(ModItems.STARCALLER_STAFF.get(), ModItems.STARLIGHT_FOCUS.get()));
        assertEquals(3, beams(level).size());
    }

    @Test
    void unfittingStaffWithoutScrollAndUnsightedBlackHoleRefuseUntilBothAreMet() {
        // A DarkWand of the WILD school, which does not fit the White Hole focus.
        Item otherSchool = new DarkWand(new Item.Properties(), SpellType.WILD);
        ItemStack refused = use(player, wand(otherSchool, ModItems.WHITE_HOLE_FOCUS.get()));
        assertFalse(casting(refused));
        assertEquals("spell.goety_astrology.stars_refuse", actionBarKey(player));

        // An attuned scroll opens the unfitting staff; the unsighted black hole still refuses, silently.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(new Item(new Item.Properties()).tagged(GoeticLegacyCompat.ATTUNED_SCROLLS)));
        // An unchanged message count shows this second refusal sends nothing.
        int told = player.messages().size();
        assertFalse(casting(use(player, wand(otherSchool, ModItems.WHITE_HOLE_FOCUS.get()))));
        assertEquals(told, player.messages().size());
        AstrologySightings.sight(player, CelestialBody.BLACK_HOLE);
        // Only after the black hole is sighted do White Hole's conditions pass.
        assertTrue(new WhiteHoleSpell().conditionsMet(level, player));
    }

    @Test
    void whiteHolePulsePushesFoesSparesAlliesAndThrowsBackHostileArrows() {
        // The foe is 3 blocks east of the player and outOfReach is 10; the servant to the west and
        // the sword holder nearby are both within reach.
        Foe foe = add(level, ZOMBIE, 3.5, 64, 0.5), outOfReach = add(level, ZOMBIE, 10.5, 64, 0.5);
        Owned servant = add(level, SERVANT, -2.5, 64, 0.5);
        Foe swordHolder = add(level, ZOMBIE, 2.5, 64, 2.5);
        // Holding TYR_EDGE keeps this foe from being pushed even though it is in range.
        swordHolder.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TYR_EDGE.get()));
        servant.setTrueOwner(player);
        // The hostile arrow, owned by the foe, flies at the player along -z; the player's own
        // arrow flies the same way.
        Arrow hostile = add(level, ARROW, 0.5, 65, 3.5), own = add(level, ARROW, 0.5, 65, -2.5);
        hostile.m_5602_(foe);
        hostile.m_20334_(0, 0, -1.0);
        own.m_5602_(player);
        own.m_20334_(0, 0, -1.0);

        new WhiteHoleSpell().SpellResult(level, player, ItemStack.f_41583_, new SpellStat(0, 0, 0, 0.0));

        // The foe is pushed 1.4 along +x, away from the caster, and 0.5 upward, with its f_19864_
        // flag set.
        assertEquals("(1.4, 0.5, 0.0)", foe.m_20184_().toString());
        assertTrue(foe.f_19864_);
        // assertSame against the zero constant shows no motion was set at all on these three.
        assertSame(Vec3.f_82478_, outOfReach.m_20184_());
        assertSame(Vec3.f_82478_, servant.m_20184_());
        assertSame(Vec3.f_82478_, swordHolder.m_20184_());
        Vec3 thrown = hostile.m_20184_();
        // The hostile arrow is turned to +z at more than its old speed of 1.0, with some lift.
        assertTrue(thrown.f_82481_ > 1.5 && thrown.f_82480_ > 0, "thrown outward, faster: " + thrown);
        assertEquals("(0.0, 0.0, -1.0)", own.m_20184_().toString());
    }

    @Test
    void discountShortensCooldownAndCost() {
        // A discount of 10 applies to the cooldown and soul-cost checks below.
        player.m_21051_(ModAttributes.STARCALLING_DISCOUNT.get()).m_22100_(10.0);
        ItemStack wand = use(player, wand(starcallingWand(), ModItems.STARLIGHT_FOCUS.get()));
        // The wand stores the game time at which the cooldown ends: now plus 21 ticks.
        assertEquals(level.m_46467_() + 21, wand.m_41784_().m_128454_(DarkWand.COOLDOWN_KEY));
        assertEquals(16, new StarlightSpell().soulCost(player, wand));
        assertEquals(54, new WhiteHoleSpell().spellCooldown(player));
    }
}
