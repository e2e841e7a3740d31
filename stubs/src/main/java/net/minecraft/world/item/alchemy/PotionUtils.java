// Stand-in for Minecraft's PotionUtils: the potion and custom effects kept in an item's tag.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_("Potion"));
    }

    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>(m_43579_(stack).m_43488_());
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            ListTag list = tag.m_128437_("CustomPotionEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance e = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (e != null) out.add(e);
            }
        }
        return out;
    }

    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        // Always creates the stack's tag, even for an empty collection, whereas Minecraft returns
        // the stack untouched when there are no effects.
        ListTag list = stack.m_41784_().m_128437_("CustomPotionEffects", 10);
        for (MobEffectInstance e : effects) list.add(e.m_19555_(new CompoundTag()));
        stack.m_41784_().m_128365_("CustomPotionEffects", list);
        return stack;
    }
}
