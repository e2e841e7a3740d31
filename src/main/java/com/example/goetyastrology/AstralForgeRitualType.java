/*
 * Defines a Goety ritual type named star_smithing: its requirement check searches the area around
 * the altar for four kinds of block in a fixed order, and finishing the ritual does nothing.
 * getRequirement builds one RitualChecker over RANGE and runs the four searches through it in
 * sequence. The first search that fails sends its own key to the player through fail and ends the
 * check with false. The player therefore hears about only one missing piece per attempt. The JEI
 * icon is the focus lens item.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.RitualChecker;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LavaCauldronBlock;
import net.minecraft.world.level.block.SmithingTableBlock;

/**
 * 「星铸锻阵」—— Star Forging Ritual.
 *
 * <p>Needs a lava cauldron, a smithing table, an anvil and a focus lens within
 * range of the altar. Each missing block is reported to the player in turn.
 */
public class AstralForgeRitualType implements IRitualType {

    /** Search radius around the altar. */
    private static final int RANGE = 8;

    @Override
    public String getName() {
        return "star_smithing";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModBlocks.FOCUS_LENS_ITEM.get());
    }

    /**
     * Returns true only when all four searches pass. The order of the ifs decides which message is
     * sent when several blocks are absent: with neither cauldron nor lens present, only the
     * cauldron key is reported.
     */
    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // One finder is shared by all four searches; each hasBlocks call supplies its own block
        // predicate and a count of 1.
        RitualChecker finder = new RitualChecker(level, pos, state -> true, RANGE, 0);
        if (!finder.hasBlocks(state -> state.m_60734_() instanceof LavaCauldronBlock, 1)) {
            fail(player, "info.goety_astrology.ritual.forge_cauldron");
            return false;
        }
        if (!finder.hasBlocks(state -> state.m_60734_() instanceof SmithingTableBlock, 1)) {
            fail(player, "info.goety_astrology.ritual.forge_smithing");
            return false;
        }
        if (!finder.hasBlocks(state -> state.m_204336_(BlockTags.f_13033_), 1)) {
            fail(player, "info.goety_astrology.ritual.forge_anvil");
            return false;
        }
        if (!finder.hasBlocks(state -> state.m_60713_(ModBlocks.FOCUS_LENS.get()), 1)) {
            fail(player, "info.goety_astrology.ritual.forge_lens");
            return false;
        }
        // Reached only after every search has found its block.
        return true;
    }

    @Override
    public void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
        // Nothing happens on completion.
    }

    /**
     * When player is null the message is skipped but the caller still gets false, so the
     * requirement can be checked with no player attached.
     */
    private static void fail(Player player, String key) {
        if (player != null) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
