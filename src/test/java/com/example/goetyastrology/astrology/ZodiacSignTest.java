/*
 * Checks that ZodiacSign seasons last three days, repeat every 36 days, and wrap negative days
 * back into Pisces.
 */
package com.example.goetyastrology.astrology;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ZodiacSignTest {

    @Test
    void seasonTurnsEveryThreeDaysAndWrapsBothWays() {
        assertEquals(ZodiacSign.ARIES, ZodiacSign.current(0));
        // Day 7 lies in the third span, days 6 to 8.
        assertEquals(ZodiacSign.GEMINI, ZodiacSign.current(7));
        assertEquals(ZodiacSign.ARIES, ZodiacSign.current(36));
        assertEquals(ZodiacSign.PISCES, ZodiacSign.current(-1));
        assertTrue(ZodiacSign.PISCES.inSeason(-3));
    }
}
