package com.example.goetyastrology;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

/** Lets scrolls of other Goety addons stand in for a fitting staff: packs fill the (shipped empty) item tag. */
public final class GoeticLegacyCompat {
    /** {@code goety_astrology:attuned_scrolls}. */
    public static final TagKey<Item> ATTUNED_SCROLLS =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(GoetyAstrology.MODID, "attuned_scrolls"));

    private GoeticLegacyCompat() {
    }

    /** True when the caster holds an attuned scroll in either hand. */
    public static boolean hasAttunedScroll(LivingEntity caster) {
        return caster.m_21205_().m_204117_(ATTUNED_SCROLLS) || caster.m_21206_().m_204117_(ATTUNED_SCROLLS);
    }
}
