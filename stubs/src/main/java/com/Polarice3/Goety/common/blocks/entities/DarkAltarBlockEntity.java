// Stand-in for Goety's DarkAltarBlockEntity: checks a named ritual type around itself and finishes it.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DarkAltarBlockEntity extends RitualBlockEntity {
    public static final BlockEntityType<DarkAltarBlockEntity> TYPE = new BlockEntityType<>(DarkAltarBlockEntity::new, Set.of(), null);

    public DarkAltarBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    /** Stand-in for Goety's ritual run: true when the named type's requirement holds and the ritual finished. */
    public boolean performRitual(String ritualType, Player player, ItemStack activationItem) {
        IRitualType type = RitualType.getRitualType(ritualType);
        if (type == null || m_58904_() == null || !type.getRequirement(this, player, m_58899_(), m_58904_())) {
            return false;
        }
        type.onFinishRitual(m_58904_(), m_58899_(), this, player, activationItem);
        return true;
    }
}
