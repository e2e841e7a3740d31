/*
 * Checks three pieces of celestial state. CelestialOmen sends a queued chat message after its
 * delay and keeps the longer delay when a key is queued again. CelestialActivity keeps an awake
 * flag that only the overworld can hold, and announces each real change. The false sky and lunatic
 * moon saved data round-trip through NBT, and an old tick countdown is turned into an end day
 * time.
 */
package com.example.goetyastrology.celestial;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class CelestialTest {

    @Test
    void omenWaitsItsDelayAndReQueueKeepsTheLongerOne() {
        MinecraftServer server = StandInLauncher.start();
        ServerPlayer player = StandInLauncher.player();
        // Queuing the same key with 2 after 5 keeps the 5, so nothing arrives after 4 ticks and
        // the message comes on the fifth.
        CelestialOmen.queue(server.m_129783_(), 5, "omen.test");
        CelestialOmen.queue(server.m_129783_(), 2, "omen.test");
        StandInLauncher.tick(4);
        assertEquals(0, player.messages().size());
        StandInLauncher.tick(1);
        assertEquals("omen.test", player.lastChat().getString());
        // A delay of zero still waits one tick.
        CelestialOmen.queue(server.m_129783_(), 0, "omen.now");
        // Right after a zero-delay queue, the count is still one: the message is not sent during
        // the queue call.
        assertEquals(1, player.messages().size());
        StandInLauncher.tick(1);
        assertEquals("omen.now", player.lastChat().getString());
    }

    @Test
    void activityAnnouncesOnlyRealChangesAndOnlyInTheOverworld() {
        MinecraftServer server = StandInLauncher.start();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = StandInLauncher.player();
        // awaken returns true only when the state changes, so the repeat returns false and only
        // one message is sent.
        assertTrue(CelestialActivity.awaken(overworld));
        assertFalse(CelestialActivity.awaken(overworld));
        assertTrue(CelestialActivity.isAwake(overworld));
        assertEquals(1, player.messages().size());
        assertEquals("The heavens stir.", player.lastChat().getString());

        ServerLevel nether = nether();
        // The nether can never be awakened.
        assertFalse(CelestialActivity.awaken(nether));
        assertFalse(CelestialActivity.isAwake(nether));

        // quiet returns true because it changed the state, and that change is announced.
        assertTrue(CelestialActivity.quiet(overworld));
        assertFalse(CelestialActivity.isAwake(overworld));
        assertEquals("The heavens fall quiet.", player.lastChat().getString());
    }

    @Test
    void savedDataRoundTripsAndMigratesTheLegacyCountdown() {
        FalseSkyData sky = new FalseSkyData();
        sky.setActive(true);
        sky.setResumeAfterDay(4L);
        FalseSkyData skyBack = FalseSkyData.load(sky.m_7176_(new CompoundTag()));
        assertTrue(skyBack.wasActive());
        assertEquals(4L, skyBack.getResumeAfterDay());
        assertFalse(FalseSkyData.load(new CompoundTag()).hasResumeAfterDay());

        // An old save with Active and a TicksLeft of 600 loads with those ticks kept and no end
        // time yet.
        CompoundTag legacy = new CompoundTag();
        legacy.m_128379_("Active", true);
        legacy.m_128405_("TicksLeft", 600);
        LunaticMoonData moon = LunaticMoonData.load(legacy);
        assertEquals(600, moon.getLegacyTicksLeft());
        assertFalse(moon.hasEndDayTime());
        // Worked: with the end at 13600, getTicksLeft(13500) gives 13600 - 13500 = 100, and the
        // old countdown is no longer saved.
        moon.migrateEndDayTime(13600L);
        // Marking day 3 as rolled blocks any further roll that day, and this also survives the
        // round trip.
        moon.markRolled(3L);
        LunaticMoonData moonBack = LunaticMoonData.load(moon.m_7176_(new CompoundTag()));
        assertEquals(0, moonBack.getLegacyTicksLeft());
        assertEquals(100, moonBack.getTicksLeft(13500L));
        assertFalse(moonBack.canRoll(3L));
    }
}
