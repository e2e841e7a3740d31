package com.example.goetyastrology.astrology;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** The caster's Starcalling stats, read from the two astrology attributes. */
public final class AstrologyStats {
    private AstrologyStats() {
    }

    /** Extra spell strength: the caster's STARCALLING_POTENCY value, 0 without the attribute. */
    public static double potency(LivingEntity caster) {
        return value(caster, ModAttributes.STARCALLING_POTENCY.get());
    }

    /** Soul cost after the discount, truncated as the spells truncate their timings. */
    public static int discountedSoulCost(LivingEntity caster, int cost) {
        return (int) (cost * discountFactor(caster));
    }

    public static double castDurationMultiplier(LivingEntity caster) {
        return discountFactor(caster);
    }

    public static double cooldownMultiplier(LivingEntity caster) {
        return discountFactor(caster);
    }

    // STARCALLING_DISCOUNT is a percent (the attribute is capped at 100), so 10 leaves 0.9 of each cost.
    private static double discountFactor(LivingEntity caster) {
        return 1.0 - value(caster, ModAttributes.STARCALLING_DISCOUNT.get()) / 100.0;
    }

    // Only players get the attributes; other casters read 0.
    private static double value(LivingEntity caster, Attribute attribute) {
        AttributeInstance instance = caster.m_21051_(attribute);
        return instance == null ? 0.0 : instance.m_22135_();
    }
}
