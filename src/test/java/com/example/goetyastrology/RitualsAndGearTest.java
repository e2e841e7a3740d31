/*
 * Tests the astral and star-smithing rituals at a Goety altar, the focus lens block, the star
 * crystal crop and Starbound mending. Each test instance gets a new world through the field
 * initializers, with a stone block and a DarkAltarBlockEntity at ALTAR. ritual turns
 * performRitual's result into null on a pass or the action-bar key on a failure, so tests can
 * follow the order in which checks fail. put places blocks relative to ALTAR, click uses a block
 * with an item in the main hand, and lensAt places a focus lens and returns its block entity.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.example.goetyastrology.astrology.StarCrystalCropBlock;
import com.example.goetyastrology.eclipse.Eclipse;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

/** Both rituals run from a Goety altar, the focus lens, the star crystal crop and Starbound mending. */
class RitualsAndGearTest {
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);
    /**
     * Field initializers run in declaration order, so the player and its world exist before level
     * and altar read them.
     */
    private final ServerPlayer player = start();
    private final ServerLevel level = player.m_284548_();
    private final DarkAltarBlockEntity altar = altarIn(level);

    private DarkAltarBlockEntity altarIn(ServerLevel in) {
        in.m_46597_(ALTAR, Blocks.f_50069_.m_49966_());
        DarkAltarBlockEntity be = new DarkAltarBlockEntity(ALTAR, in.m_8055_(ALTAR));
        in.m_151523_(be);
        return be;
    }

    /** Runs the ritual; on failure returns the action-bar key, on a pass null. */
    private String ritual(DarkAltarBlockEntity at, String type) {
        // The ritual runs with the empty stack as its item.
        if (at.performRitual(type, player, ItemStack.f_41583_)) return null;
        return actionBarKey(player);
    }

    private void put(int x, int y, int z, Block block) {
        level.m_46597_(ALTAR.m_7918_(x, y, z), block.m_49966_());
    }

    private void click(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, BlockHitResult.m_82426_(Vec3.f_82478_, Direction.UP, pos));
    }

    private FocusLensBlockEntity lensAt(BlockPos pos) {
        level.m_46597_(pos, ModBlocks.FOCUS_LENS.get().m_49966_());
        // The cast holds only if placing the focus lens block creates a FocusLensBlockEntity at
        // pos.
        return (FocusLensBlockEntity) level.m_7702_(pos);
    }

    @Test
    void astralRitualFailsInOrderThenPasses() {
        String night = "info.goety.ritual.structure.night";
        level.setDayTime(6000);
        assertEquals(night, ritual(altar, "astral"));
        level.setDayTime(18000);
        put(0, 5, 0, Blocks.f_50069_);
        assertEquals("info.goety_astrology.ritual.sky", ritual(altar, "astral"));
        put(0, 5, 0, Blocks.f_50016_);
        for (int i = 0; i < 3; i++) put(2, 0, i, Blocks.f_152490_);
        assertEquals("info.goety_astrology.ritual.amethyst_blocks", ritual(altar, "astral"));
        put(2, 0, 3, Blocks.f_152490_);
        assertEquals("info.goety_astrology.ritual.astral_lens", ritual(altar, "astral"));
        FocusLensBlockEntity lens = lensAt(ALTAR.m_7918_(-3, 0, 0));
        lens.setLens(new ItemStack(Items.f_42415_));
        // A lens holding a different item fails the same check as a missing lens.
        assertEquals("info.goety_astrology.ritual.astral_lens", ritual(altar, "astral"), "a lens of another item");
        lens.setLens(new ItemStack(FocusLensBlock.hauntedGlass()));
        assertNull(ritual(altar, "astral"));
        // An eclipse replaces the clock test: by day the ritual passes while it lasts.
        level.setDayTime(6000);
        Eclipse.start(level);
        assertNull(ritual(altar, "astral"));
        Eclipse.stop(level);
        assertEquals(night, ritual(altar, "astral"));
        // A dark sky without skylight (a nether-like dimension) still fails the night test first.
        assertEquals(night, ritual(altarIn(nether()), "astral"));
    }

    @Test
    void forgeRitualReportsFirstMissingPiece() {
        assertEquals("info.goety_astrology.ritual.forge_cauldron", ritual(altar, "star_smithing"));
        put(3, 0, 0, Blocks.f_152477_);
        assertEquals("info.goety_astrology.ritual.forge_smithing", ritual(altar, "star_smithing"));
        put(-3, 0, 0, Blocks.f_50625_);
        assertEquals("info.goety_astrology.ritual.forge_anvil", ritual(altar, "star_smithing"));
        put(0, 0, 3, Blocks.f_50322_);
        assertEquals("info.goety_astrology.ritual.forge_lens", ritual(altar, "star_smithing"));
        put(0, 0, -3, ModBlocks.FOCUS_LENS.get());
        assertNull(ritual(altar, "star_smithing"));
    }

    @Test
    void focusLensTakesOneItemGivesItBackAndSavesIt() {
        BlockPos pos = ALTAR.m_7918_(0, 1, 0);
        FocusLensBlockEntity lens = lensAt(pos);
        ItemStack glass = new ItemStack(FocusLensBlock.hauntedGlass(), 3);
        click(pos, glass);
        assertEquals(2, glass.m_41613_());
        assertTrue(lens.getLens().m_150930_(FocusLensBlock.hauntedGlass()) && lens.getLens().m_41613_() == 1);
        click(pos, new ItemStack(Items.f_42415_));
        assertTrue(lens.getLens().m_150930_(FocusLensBlock.hauntedGlass()), "a full mount keeps its lens");

        // A new entity loads the tag saved from the live one, so the lens must be written and read
        // back.
        FocusLensBlockEntity loaded = new FocusLensBlockEntity(pos, lens.m_58900_());
        loaded.m_142466_(lens.m_187480_());
        assertTrue(loaded.getLens().m_150930_(FocusLensBlock.hauntedGlass()));

        click(pos, ItemStack.f_41583_);
        assertTrue(lens.getLens().m_41619_());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(FocusLensBlock.hauntedGlass()));

        click(pos, new ItemStack(FocusLensBlock.hauntedGlass()));
        // Broken with drops, so the mount's loot table and its held lens both produce items.
        level.m_46961_(pos, true);
        assertTrue(dropped(FocusLensBlock.hauntedGlass()), "a broken mount drops its lens");
        assertTrue(dropped(ModBlocks.FOCUS_LENS_ITEM.get()), "and itself, by its loot table");
    }

    private boolean dropped(Item item) {
        return all(level, ItemEntity.class).stream().anyMatch(drop -> drop.m_32055_().m_150930_(item));
    }

    private int age(BlockPos pos) {
        return level.m_8055_(pos).m_61143_(StarCrystalCropBlock.AGE);
    }

    private void plant(BlockPos on, Direction face) {
        ItemStack seed = new ItemStack(ModItems.STAR_CRYSTAL.get());
        // Uses the seed against the given face of `on`, as a player's right click on that block
        // would.
        seed.m_41720_().m_6473_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, seed, BlockHitResult.m_82426_(Vec3.f_82478_, face, on)));
    }

    /**
     * Every bounded int draw returns roll, whatever the bound, and the other overridden draws
     * return 0; a roll of 0 is the one that makes the crop grow.
     */
    private static RandomSource rolling(int roll) {
        return new RandomSource() {
            public int m_188503_(int bound) { return roll; }
            public float m_188501_() { return 0; }
            public double m_188500_() { return 0; }
            public double m_188583_() { return 0; }
        };
    }

    @Test
    void starCrystalCropHangsOnBuddingAmethystAndGrowsByRandomTicks() {
        BlockPos budding = ALTAR.m_7918_(0, 2, 0);
        put(0, 2, 0, Blocks.f_152491_);
        plant(ALTAR, Direction.UP);
        assertTrue(level.m_8055_(ALTAR.m_121945_(Direction.UP)).m_60795_(), "not on stone");
        plant(budding, Direction.NORTH);
        BlockPos pos = budding.m_121945_(Direction.NORTH);
        BlockState crop = level.m_8055_(pos);
        assertEquals(Direction.NORTH, crop.m_61143_(StarCrystalCropBlock.FACING));
        assertEquals(1.0, crop.m_60808_(level, pos).m_83299_().get(0).f_82293_, 1.0E-9, "its outline rests on the support");

        // A roll of 1 leaves age 0; a roll of 0 raises it to 1.
        crop.m_222972_(level, pos, rolling(1));
        assertEquals(0, age(pos), "unlucky tick");
        level.m_8055_(pos).m_222972_(level, pos, rolling(0));
        assertEquals(1, age(pos));
        assertFalse(BoneMealItem.m_40627_(new ItemStack(Items.f_42415_), level, pos), "bone meal is refused");
        assertEquals(1, age(pos));
        // Set to age 3 with flag 2; at that age the block no longer takes random ticks.
        level.m_7731_(pos, level.m_8055_(pos).m_61124_(StarCrystalCropBlock.AGE, 3), 2);
        assertFalse(level.m_8055_(pos).m_60823_(), "a ripe crop stops ticking");

        // Breaking the support without drops removes the crop, which still drops a star crystal.
        level.m_46961_(budding, false);
        assertTrue(level.m_8055_(pos).m_60795_(), "it falls with its support");
        assertTrue(dropped(ModItems.STAR_CRYSTAL.get()));
    }

    @Test
    void starboundToolMendsAtNightUnderOpenSkyOnly() {
        ItemStack sword = new ItemStack(ModItems.STARBOUND_SWORD.get());
        sword.m_41721_(10);
        player.m_150109_().f_35974_.set(5, sword);
        level.setDayTime(6000);
        StandInLauncher.tick(80);
        assertEquals(10, sword.m_41773_(), "not by day");
        level.setDayTime(18000);
        StandInLauncher.tick(80);
        assertEquals(8, sword.m_41773_());
        put(0, 8, 0, Blocks.f_50069_);
        StandInLauncher.tick(80);
        assertEquals(8, sword.m_41773_(), "not under a roof");
    }
}
