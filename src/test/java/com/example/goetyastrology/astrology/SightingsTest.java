/*
 * Checks that the Astral Telescope records a sighting only at night under an open sky, and that
 * StarChart turns the whole sky as one body. lookAt makes a fresh player, sets the level's day
 * time, and can place a block above the player before one telescope use, so each test reads its
 * results from the returned player. The chart test checks day counting at the edges of a day,
 * where the moon points at four times of day, and that the moon is hidden on the client only while
 * MoonHarvest's client flag is set.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.celestial.MoonHarvest;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class SightingsTest {
    /**
     * Returns the player after exactly one telescope use; roofed places a block three above the
     * player's block position to cut off the open sky.
     */
    private static ServerPlayer lookAt(long dayTime, boolean roofed) {
        ServerPlayer player = start();
        ServerLevel level = player.m_284548_();
        level.setDayTime(dayTime);
        if (roofed) level.m_46597_(player.m_20183_().m_7918_(0, 3, 0), Blocks.f_50069_.m_49966_());
        use(player, new ItemStack(ModItems.ASTRAL_TELESCOPE.get()));
        return player;
    }

    @Test
    void telescopeAtNightRecordsTheSeasonAndTheRisenBodiesAndTheNextPassBlesses() {
        ServerPlayer player = lookAt(18000L, false); // midnight of day 0: Aries
        assertTrue(AstrologySightings.hasSign(player, ZodiacSign.ARIES));
        assertFalse(AstrologySightings.hasSign(player, ZodiacSign.TAURUS));
        assertTrue(AstrologySightings.hasSighted(player, CelestialBody.MOON));
        assertTrue(AstrologySightings.hasSighted(player, CelestialBody.BLACK_HOLE));
        assertFalse(AstrologySightings.hasSighted(player, CelestialBody.MERCURY)); // below the horizon now
        // The action bar names exactly what was recorded: the season's sign and the two bodies
        // above the horizon, with Mercury left out.
        assertEquals("Sighted: Aries, the Black Hole, the Moon", player.lastActionBar().getString());
        // The blessing comes only after later ticks, so the test waits 40 ticks before reading the
        // first modifier on the attribute.
        StandInLauncher.tick(40);
        assertEquals(2.0, player.m_21051_(Attributes.f_22281_).m_22122_().iterator().next().m_22218_(), 1e-9);
    }

    @Test
    void telescopeRefusesByDayAndUnderARoof() {
        // Pairs noon (6000) with an open sky and midnight (18000) under a roof, so each player
        // fails for one reason only; told[i] holds the matching message.
        ServerPlayer[] players = {lookAt(6000L, false), lookAt(18000L, true)};
        String[] told = {"The stars hide by day.", "The telescope needs the open sky."};
        for (int i = 0; i < 2; i++) {
            assertFalse(AstrologySightings.hasSign(players[i], ZodiacSign.ARIES));
            assertFalse(AstrologySightings.hasSighted(players[i], CelestialBody.MOON));
            assertEquals(told[i], players[i].lastActionBar().getString());
        }
    }

    @Test
    void starChartTurnsTheSkyLikeTheVanillaMoonAndHidesTheHarvestMoonOnTheClient() {
        StandInLauncher.start();
        ServerLevel level = StandInLauncher.server().m_129783_();
        // A time of -1 gives day -1, not 0, so the day is floored rather than truncated toward
        // zero; 24000 * 5 + 23999 is the last tick of day 5.
        level.setDayTime(-1L);
        assertEquals(-1L, StarChart.day(level));
        level.setDayTime(24000L * 5 + 23999L);
        assertEquals(5L, StarChart.day(level));

        // Midnight, noon, dusk and dawn, in that order, so moon[0] to moon[3] line up with the
        // four checks after the loop.
        long[] times = {18000L, 6000L, 12000L, 0L};
        Vec3[] moon = new Vec3[4];
        for (int i = 0; i < 4; i++) {
            level.setDayTime(times[i]);
            moon[i] = StarChart.direction(level, CelestialBody.MOON, 0F);
            Vec3 mercury = StarChart.direction(level, CelestialBody.MERCURY, 0F);
            Vec3 hole = StarChart.direction(level, CelestialBody.BLACK_HOLE, 0F);
            // One rigid turn: the angles between the bodies never change.
            assertEquals(CelestialBody.MERCURY.celestial().m_82526_(CelestialBody.BLACK_HOLE.celestial()), mercury.m_82526_(hole), 1e-5);
            // Dot products of the turned directions must equal those of the fixed celestial
            // vectors, which holds only if every body turns together.
            assertEquals(CelestialBody.MOON.celestial().m_82526_(CelestialBody.MERCURY.celestial()), moon[i].m_82526_(mercury), 1e-5);
        }
        assertEquals(1.0, moon[0].f_82480_, 1e-5); // overhead at midnight
        assertEquals(-1.0, moon[1].f_82480_, 1e-5); // underfoot at noon
        assertTrue(moon[2].f_82479_ > 0.9, "rises in the east at dusk: " + moon[2]);
        assertTrue(moon[3].f_82479_ < -0.9, "sets in the west at dawn: " + moon[3]);

        Level client = Minecraft.m_91087_().f_91073_;
        // The finally block clears the hidden flag even when an assertion fails, so the last check
        // and other tests see the moon again.
        try {
            MoonHarvest.setClientHidden(true);
            // Hiding applies only to the moon and only on the client level; the Black Hole still
            // resolves, and the server level still gives the moon.
            assertNull(StarChart.direction(client, CelestialBody.MOON, 0F));
            assertNotNull(StarChart.direction(client, CelestialBody.BLACK_HOLE, 0F));
            assertNotNull(StarChart.direction(level, CelestialBody.MOON, 0F));
        } finally {
            MoonHarvest.setClientHidden(false);
        }
        assertNotNull(StarChart.direction(client, CelestialBody.MOON, 0F));
    }
}
