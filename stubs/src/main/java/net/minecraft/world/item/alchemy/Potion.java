// Stand-in for Minecraft's Potion: a named set of effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this.effects = List.of(effects);
    }

    public List<MobEffectInstance> m_43488_() { return effects; }

    public static Potion m_43489_(String name) {
        Potion p = name.isEmpty() ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(name));
        return p == null ? Potions.f_43598_ : p;
    }
}
