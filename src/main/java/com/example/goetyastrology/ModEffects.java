package com.example.goetyastrology;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's effects. */
public final class ModEffects {
    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, GoetyAstrology.MODID);

    /** Given by each Tyr's Edge wave cut; a plain effect with no tick behaviour. */
    public static final RegistryObject<MobEffect> LUNATICAL = EFFECTS.register("lunatical",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x6A3FB5) {});
    /** Given to a Sun Flare caster as the cast starts; a plain effect. */
    public static final RegistryObject<MobEffect> SUN_HALO = EFFECTS.register("sun_halo",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFD86B) {});
}
