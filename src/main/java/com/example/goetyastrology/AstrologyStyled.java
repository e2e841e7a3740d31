package com.example.goetyastrology;

import net.minecraft.world.item.Item;

/** Marks an astrology item whose name sits in its own painted font + palette.
 *  Carries its tier so each item can be routed to the matching
 *  {@link AstrologyFont} treatment. */
public interface AstrologyStyled {

    /** True for items whose display name is styled by an astrology font. */
    static boolean is(Item item) {
        // This is only a marker check that ignores the tier, so an item counts whether or not it
        // overrides astrologyStyle().
        return item instanceof AstrologyStyled;
    }

    /** The 占星术 tier this item's font/palette belongs to. Defaults to the
     *  元素系 primary school — override to advanced/top. */
    default AstrologyStyle astrologyStyle() {
        return AstrologyStyle.CELESTIAL;
    }
}
