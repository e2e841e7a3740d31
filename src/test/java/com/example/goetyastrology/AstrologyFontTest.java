/*
 * Checks AstrologyFont's styled ribbons and its font test against concrete inputs.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class AstrologyFontTest {

    @Test
    void ribbonGivesEachGlyphItsOwnColourInTheTierFont() {
        // The ribbon splits the text into one part per character: "Star" gives 4 parts that still
        // read as "Star", each carrying the tier's font and a colour.
        MutableComponent ribbon = AstrologyFont.styled("Star", AstrologyStyle.CELESTIAL);
        List<Component> glyphs = ribbon.m_7360_();
        assertEquals("Star", ribbon.getString());
        assertEquals(4, glyphs.size());
        for (Component glyph : glyphs) {
            assertEquals(AstrologyFont.CELESTIAL, glyph.m_7383_().m_131192_());
            assertNotNull(glyph.m_7383_().m_131135_());
        }
        // The other two tiers map to their own fonts, and empty text yields no parts at all.
        assertEquals(AstrologyFont.DEEPSPACE, AstrologyFont.styled("a", AstrologyStyle.DEEPSPACE).m_7360_().get(0).m_7383_().m_131192_());
        assertEquals(AstrologyFont.VOID, AstrologyFont.styled("a", AstrologyStyle.VOID).m_7360_().get(0).m_7383_().m_131192_());
        assertTrue(AstrologyFont.styled("", AstrologyStyle.VOID).m_7360_().isEmpty());
    }

    @Test
    void anyAstrologyPrefixedFontOfTheModCounts() {
        // Only the mod's namespace counts alongside the astrology_ prefix: the same path under
        // minecraft fails, and null gives false instead of throwing.
        assertTrue(AstrologyFont.isAstrologyFont(new ResourceLocation("goety_astrology", "astrology_other")));
        assertFalse(AstrologyFont.isAstrologyFont(new ResourceLocation("minecraft", "astrology_celestial")));
        assertFalse(AstrologyFont.isAstrologyFont(null));
    }
}
