package com.example.goetyastrology.celestial;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.client.ClientEclipse;
import com.example.goetyastrology.eclipse.Eclipse;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class CelestialTickerTest {
    static ServerLevel level() {
        return StandInLauncher.start().m_129783_();
    }

    /** Sets the server clock so that the next tick lands on dayTime. */
    static void tickTo(ServerLevel level, long dayTime) {
        level.setDayTime(dayTime - 1);
        StandInLauncher.tick(1);
    }

    static boolean clientMoon() {
        return LunaticMoon.isActive(Minecraft.m_91087_().f_91073_);
    }

    @Test
    void lunaticMoonRollsOncePerNightfallStartsOnlyAtNightAndEndsAtDawn() {
        ServerLevel level = level();
        assertFalse(LunaticMoon.start(level), "day");
        long day = 0;
        while (!LunaticMoon.isActive(level) && day < 200) {
            tickTo(level, ++day * 24000 + 13000);
            assertFalse(LunaticMoonData.get(level).canRoll(day), "rolled at nightfall");
        }
        assertTrue(clientMoon());
        assertFalse(LunaticMoon.rollNatural(level), "a second roll the same day");
        tickTo(level, day * 24000 + 23999);
        assertTrue(clientMoon());
        StandInLauncher.tick(1);
        assertFalse(LunaticMoon.isActive(level));
        assertFalse(LunaticMoonData.get(level).isActive());
        assertFalse(clientMoon());
    }

    @Test
    void legacyCountdownIsMigratedAndEndsTheMoon() {
        ServerLevel level = level();
        CompoundTag data = new CompoundTag(), file = new CompoundTag();
        data.m_128379_("Active", true);
        data.m_128405_("TicksLeft", 500);
        file.m_128365_("data", data);
        // An old save, loaded as after a restart.
        level.m_8895_().putFile("goety_astrology_lunatic_moon", file);
        level.m_8895_().unloadAll();
        tickTo(level, 14000);
        assertEquals(14500, LunaticMoonData.get(level).getEndDayTime());
        tickTo(level, 14499);
        assertTrue(LunaticMoonData.get(level).isActive());
        StandInLauncher.tick(1);
        assertFalse(LunaticMoonData.get(level).isActive());
    }

    @Test
    void falseSkyEndsMoonAndEclipseAndSuppressesTheRestOfItsDay() {
        ServerLevel level = level();
        tickTo(level, 14000);
        assertTrue(LunaticMoon.start(level));
        assertTrue(Eclipse.start(level));
        FalseSky.markBeacon(level);
        StandInLauncher.tick(1);
        assertFalse(LunaticMoon.isActive(level) || Eclipse.isActive(level));
        assertFalse(clientMoon());
        assertTrue(FalseSky.isActive(Minecraft.m_91087_().f_91073_));
        StandInLauncher.tick(4);
        assertFalse(FalseSky.isActive(Minecraft.m_91087_().f_91073_), "stamp expired");
        // Day 1: stamped in the morning, so its nightfall rolls nothing; day 2 rolls again.
        tickTo(level, 24000 + 5000);
        FalseSky.markBeacon(level);
        StandInLauncher.tick(5);
        tickTo(level, 24000 + 13000);
        assertTrue(LunaticMoonData.get(level).canRoll(1));
        tickTo(level, 48000 + 13000);
        assertFalse(LunaticMoonData.get(level).canRoll(2));
    }

    @Test
    void eclipseDarkensTheClientIsSavedAndEndsAtNightfall() {
        ServerLevel level = level();
        tickTo(level, 1000);
        assertTrue(Eclipse.start(level));
        assertFalse(Eclipse.start(level));
        StandInLauncher.tick(40);
        assertEquals(1.0F, ClientEclipse.darkness(1.0F));
        level.m_8895_().m_78151_();
        level.m_8895_().unloadAll();
        assertTrue(Eclipse.isActive(level), "after a save and reload");
        Eclipse.setClientActive(false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(StandInLauncher.player()));
        assertTrue(Eclipse.isActive(Minecraft.m_91087_().f_91073_), "resynced on login");
        tickTo(level, 13000);
        assertFalse(Eclipse.isActive(level));
        StandInLauncher.tick(10);
        assertTrue(ClientEclipse.darkness(1.0F) < 1.0F);
    }
}
