// Stand-in for Goety's IRitualType: a named ritual requirement checked around an altar.
package com.Polarice3.Goety.api.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IRitualType {
    String getName();

    ItemStack getJeiIcon();

    boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level);

    default void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
    }
}
