// Stand-in for Goety's IWand: a wand holds a focus stack (saved in its tag) and has spell schools.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IWand {
    String FOCUS_KEY = "Focus";

    SpellType getSpellType();

    default List<SpellType> getSpellTypes() {
        return List.of(getSpellType());
    }

    static ItemStack getFocus(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        if (tag == null || !tag.m_128425_(FOCUS_KEY, 10)) {
            return ItemStack.f_41583_;
        }
        return ItemStack.m_41712_(tag.m_128469_(FOCUS_KEY));
    }

    // Stand-in setter (Goety inserts foci through its focus bag screen).
    static void setFocus(ItemStack wand, ItemStack focus) {
        if (focus.m_41619_()) {
            wand.m_41784_().m_128473_(FOCUS_KEY);
        } else {
            wand.m_41784_().m_128365_(FOCUS_KEY, focus.m_41739_(new CompoundTag()));
        }
    }
}
