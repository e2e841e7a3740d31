/*
 * Registers the two Starcalling attributes through a Forge deferred register; AstrologyStats reads
 * them, and any caster without an attribute counts it as 0.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.GoetyAstrology;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Starcalling attributes: potency adds spell strength, discount is a percent off costs and cooldowns. */
public final class ModAttributes {
    private ModAttributes() {}

    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, GoetyAstrology.MODID);

    /**
     * Defaults to 0 and is clamped to 0..1024, and AstrologySpell adds it per level to base
     * damage.
     */
    public static final RegistryObject<Attribute> STARCALLING_POTENCY = ATTRIBUTES.register("starcalling_potency",
            () -> new RangedAttribute("attribute.goety_astrology.starcalling_potency", 0.0, 0.0, 1024.0).m_22084_(true));
    /**
     * Capped at 100, so AstrologyStats' factor never drops below 0; at 100, soul cost, cast time
     * and cooldown all become 0.
     */
    public static final RegistryObject<Attribute> STARCALLING_DISCOUNT = ATTRIBUTES.register("starcalling_discount",
            () -> new RangedAttribute("attribute.goety_astrology.starcalling_discount", 0.0, 0.0, 100.0).m_22084_(true));
}
