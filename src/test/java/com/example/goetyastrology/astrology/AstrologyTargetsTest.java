/*
 * Checks AstrologyTargets.isFoe and isAlly for a caster, its own servant, another player, that
 * player's servant and an unowned one, first with PvP on and then with it off. Only the PvP
 * setting changes between the two groups of checks, so any difference in the answers comes from
 * it.
 */
package com.example.goetyastrology.astrology;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.entities.ally.BlackWolf;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class AstrologyTargetsTest {

    @Test
    void servantsAnswerToTheirOwnerAndPlayersAreSparedWithPvpOff() {
        MinecraftServer server = StandInLauncher.start();
        ServerLevel level = server.m_129783_();
        ServerPlayer caster = StandInLauncher.player();
        // A second player added to the same level, so it can own a servant and be judged as a
        // player target.
        ServerPlayer other = new ServerPlayer(level, "Other");
        level.m_7967_(other);
        BlackWolf mine = new BlackWolf(BlackWolf.TYPE, level);
        mine.setTrueOwner(caster);
        BlackWolf theirs = new BlackWolf(BlackWolf.TYPE, level);
        theirs.setTrueOwner(other);
        // Has no owner, so it is a foe of everyone, the caster's servant included.
        BlackWolf stray = new BlackWolf(BlackWolf.TYPE, level);

        assertFalse(AstrologyTargets.isFoe(caster, caster));
        assertTrue(AstrologyTargets.isAlly(caster, caster));
        assertFalse(AstrologyTargets.isFoe(caster, mine));
        assertTrue(AstrologyTargets.isAlly(caster, mine));
        assertTrue(AstrologyTargets.isFoe(caster, stray));
        assertTrue(AstrologyTargets.isFoe(caster, other));
        assertTrue(AstrologyTargets.isFoe(caster, theirs));

        // From here on players are spared, and so, as the next checks show, are the servants they
        // own.
        server.setPvpAllowed(false);
        assertFalse(AstrologyTargets.isFoe(caster, other));
        // Another player's pet is then neither foe nor ally.
        assertFalse(AstrologyTargets.isFoe(caster, theirs));
        assertFalse(AstrologyTargets.isAlly(caster, theirs));
        // A servant turns on its owner's foes only: the stray is still one.
        assertTrue(AstrologyTargets.isFoe(mine, stray));
    }
}
