package com.example.goetyastrology;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.RitualChecker;
import com.example.goetyastrology.eclipse.Eclipse;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 「星垂阵」Astral Ritual definition.
 */
public class AstralRitualType implements IRitualType {

    /** Search radius around the altar. */
    private static final int RANGE = 8;

    @Override
    public String getName() {
        return "astral";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModItems.ASTRAL_TELESCOPE.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // check is static and accepts a null player, so the same test can run outside a ritual.
        return check(player, pos, level);
    }

    /**
     * "星垂" — the night-summoning check.
     *
     * <ol>
     *   <li>A dark sky, or an active eclipse regardless of the clock.</li>
     *   <li>A dimension with skylight.</li>
     *   <li>Open sky above the altar.</li>
     *   <li>At least four amethyst blocks in range.</li>
     *   <li>A focus lens in range holding Haunted Glass.</li>
     * </ol>
     *
     * <p>Failures are reported on the player's action bar when a player is given.
     */
    public static boolean check(Player player, BlockPos pos, Level level) {
        // An active eclipse replaces only the clock test. The dimension test on the next line
        // still applies during an eclipse, and both failures report the same night message key.
        boolean dark = level.m_7445_() >= 4
                || Eclipse.isActive(level);
        if (!(dark && level.m_6042_().f_223549_())) {
            fail(player, "info.goety.ritual.structure.night");
            return false;
        }
        // Each check returns at its first failure, so this order decides which single reason
        // reaches the action bar.
        if (!OpenSky.above(level, pos)) {
            fail(player, "info.goety_astrology.ritual.sky");
            return false;
        }
        // This filter accepts every block. The count of four comes from the predicate passed to
        // hasBlocks.
        RitualChecker finder = new RitualChecker(level, pos, state -> true, RANGE, 0);
        if (!finder.hasBlocks(state -> state.m_60713_(Blocks.f_152490_), 4)) {
            fail(player, "info.goety_astrology.ritual.amethyst_blocks");
            return false;
        }
        // The lens check uses its own finder because it must inspect the block entity, not only
        // the block state.
        if (!hasLens(level, pos, FocusLensBlock.hauntedGlass())) {
            fail(player, "info.goety_astrology.ritual.astral_lens");
            return false;
        }
        return true;
    }

    /**
     * True when a focus lens in range holds {@code lens}.
     */
    static boolean hasLens(Level level, BlockPos pos, Item lens) {
        // The base filter keeps only focus lens blocks, and the override narrows them further.
        RitualChecker finder = new RitualChecker(level, pos,
                state -> state.m_60713_(ModBlocks.FOCUS_LENS.get()), RANGE, 1) {
            // Only count focus lenses whose block entity holds the wanted lens.
            @Override
            public boolean isCorrectBlock(BlockState state, BlockPos blockPos) {
                // A focus lens position without a FocusLensBlockEntity, or with a different lens
                // item, is not counted.
                return super.isCorrectBlock(state, blockPos)
                        && this.level.m_7702_(blockPos) instanceof FocusLensBlockEntity mount
                        && mount.getLens().m_150930_(lens);
            }
        };
        return finder.checkBlocks();
    }

    @Override
    public void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
        // Nothing happens on completion.
    }

    private static void fail(Player player, String key) {
        if (player != null) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
