/*
 * Drives the celestial ticker on a started server's overworld and checks what the client level
 * sees. It covers the lunatic moon rolling at nightfall and ending at dawn, the countdown from old
 * saves being turned into an end time, and the false sky ending the moon and eclipse and
 * suppressing the rest of its day. It also checks that the eclipse reaches the client, survives a
 * save and reload, is sent again on login, and ends at nightfall. tickTo sets the day time one
 * below its target and ticks once, so that tick sees exactly the target time.
 */
package com.example.goetyastrology.celestial;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.client.ClientEclipse;
import com.example.goetyastrology.eclipse.Eclipse;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class CelestialTickerTest {
    /**
     * These fields are set for each test instance, so each test starts a server and reads a fresh
     * client level.
     */
    ServerLevel level = StandInLauncher.start().m_129783_();
    Level client = Minecraft.m_91087_().f_91073_;

    /** The next tick lands on dayTime. */
    void tickTo(long dayTime) {
        level.setDayTime(dayTime - 1);
        StandInLauncher.tick(1);
    }

    LunaticMoonData moon() { return LunaticMoonData.get(level); }

    @Test
    void lunaticMoonRollsOncePerNightfallStartsOnlyAtNightAndEndsAtDawn() {
        // Starting at day time 0 fails because it is not night.
        assertFalse(LunaticMoon.start(level));
        long day = 0;
        // Each loop goes to nightfall (13000) of the next day; whether or not the moon began, that
        // day can no longer roll. The loop gives up after 200 days.
        while (!moon().isActive() && day < 200) {
            tickTo(++day * 24000 + 13000);
            assertFalse(moon().canRoll(day));
        }
        // The client sees the moon as active, so the state was sent to it.
        assertTrue(LunaticMoon.isActive(client));
        // While the moon is active, a natural roll does nothing.
        assertFalse(LunaticMoon.rollNatural(level));
        // Dawn of the next day ends the moon.
        tickTo(day * 24000 + 24000);
        assertFalse(moon().isActive());
    }

    @Test
    void legacyCountdownIsMigratedAndEndsTheMoon() {
        CompoundTag data = new CompoundTag(), file = new CompoundTag();
        data.m_128379_("Active", true);
        data.m_128405_("TicksLeft", 500);
        file.m_128365_("data", data);
        // An old save, loaded as after a restart.
        level.m_8895_().putFile("goety_astrology_lunatic_moon", file);
        level.m_8895_().unloadAll();
        // Worked: 500 ticks left at day time 14000 gives an end time of 14500.
        tickTo(14000);
        assertEquals(14500, moon().getEndDayTime());
        // Still active at 14499; the tick onto 14500 ends it.
        tickTo(14499);
        assertTrue(moon().isActive());
        StandInLauncher.tick(1);
        assertFalse(moon().isActive());
    }

    @Test
    void falseSkyEndsMoonAndEclipseAndSuppressesTheRestOfItsDay() {
        tickTo(14000);
        assertTrue(LunaticMoon.start(level) && Eclipse.start(level));
        FalseSky.markBeacon(level);
        // A single tick after the beacon mark ends both the moon and the eclipse, and the client
        // sees them off.
        StandInLauncher.tick(1);
        assertFalse(moon().isActive() || Eclipse.isActive(level) || LunaticMoon.isActive(client));
        assertTrue(FalseSky.isActive(client));
        // Four ticks later the client no longer sees the false sky.
        StandInLauncher.tick(4);
        assertFalse(FalseSky.isActive(client));
        // Stamped on the morning of day 1: its nightfall rolls nothing, day 2's does.
        tickTo(24000 + 5000);
        FalseSky.markBeacon(level);
        StandInLauncher.tick(4);
        tickTo(24000 + 13000);
        // An open roll for day 1 shows its nightfall was skipped, while day 2's nightfall did
        // roll.
        assertTrue(moon().canRoll(1));
        tickTo(48000 + 13000);
        assertFalse(moon().canRoll(2));
    }

    @Test
    void eclipseDarkensTheClientIsSavedResyncedAndEndsAtNightfall() {
        assertTrue(Eclipse.start(level));
        // A second start while the eclipse is active returns false.
        assertFalse(Eclipse.start(level));
        StandInLauncher.tick(40);
        // After 40 ticks the client's darkness has reached its full 1.0.
        assertEquals(1.0F, ClientEclipse.darkness(1.0F));
        // Writes the data storage with m_78151_ and unloads it, so the eclipse must come back from
        // disk.
        level.m_8895_().m_78151_();
        level.m_8895_().unloadAll();
        Eclipse.setClientActive(false);
        // Clearing the client flag and then posting a login shows that logging in sends the
        // eclipse again.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(StandInLauncher.player()));
        assertTrue(Eclipse.isActive(client));
        // Nightfall at 13000 ends the eclipse on both sides.
        tickTo(13000);
        assertFalse(Eclipse.isActive(level) || Eclipse.isActive(client));
        StandInLauncher.tick(10);
        // Ten ticks after the end, darkness is below full.
        assertTrue(ClientEclipse.darkness(1.0F) < 1.0F);
    }
}
