// Stand-in for Goety's BrewUtils: the brew effects a stack carries, kept in its "BrewEffects" tag list.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class BrewUtils {
    public static final String BREW_KEY = "BrewEffects";

    private BrewUtils() {
    }

    public static List<BrewEffectInstance> getBrewEffects(ItemStack stack) {
        List<BrewEffectInstance> out = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            ListTag list = tag.m_128437_(BREW_KEY, 10);
            for (int i = 0; i < list.size(); i++) {
                BrewEffectInstance brew = BrewEffectInstance.load(list.m_128728_(i));
                if (brew != null) {
                    out.add(brew);
                }
            }
        }
        return out;
    }

    public static void addBrewEffect(ItemStack stack, BrewEffectInstance brew) {
        ListTag list = stack.m_41784_().m_128437_(BREW_KEY, 10);
        list.add(brew.save(new CompoundTag()));
        stack.m_41784_().m_128365_(BREW_KEY, list);
    }
}
