/*
 * Tests the sword's wave and slash, both created through TyrEdgeItem, by ticking a test server and
 * reading the hits each zombie records. Every test starts from start(), which gives the player the
 * sword in the main hand. The first two tests fire a wave and check whom it cuts: only foes, once
 * each, with the effect applied and the damage source traced back to the player. The next two
 * check when a wave or slash is removed. The last checks that firing and white-hole immunity both
 * depend on holding the sword.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.example.goetyastrology.astrology.ModDamageTypes;
import com.example.goetyastrology.astrology.SwordWaveEntity;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tyr's Edge: the thrown wave, the slash and the holding rule, run in the stand-in host. */
class TyrEdgeTest {
    ServerPlayer player;
    ServerLevel level;

    /**
     * Runs before each test and is called again by hand mid-test, so the player, level and held
     * sword are set up the same way each time.
     */
    @BeforeEach
    void start() {
        player = TestWorld.start();
        level = player.m_284548_();
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TYR_EDGE.get()));
    }

    /**
     * Spawns a zombie z blocks in front of the player; the fractional values keep each foe in the
     * middle of a block.
     */
    Foe foe(double z) { return ahead(level, ZOMBIE, z); }

    /**
     * Returns whichever SwordWaveEntity the level lists first, or null when there is none, so
     * tests that call it expect one live wave at a time.
     */
    SwordWaveEntity wave() { return all(level, SwordWaveEntity.class).stream().findFirst().orElse(null); }

    @Test
    void emptySwingWaveCutsAFoeAheadOnceThroughImmunityWithLunatical() {
        Foe zombie = foe(5.5);
        // A fresh 10-damage hit: for 10 ticks an 8-damage hit would not land without the immunity cleared.
        zombie.m_6469_(ModDamageTypes.starlight(level, null), 10.0F);
        // Drops the setup hit from the record so the later size checks count only what the wave
        // dealt.
        zombie.hits.clear();
        TyrEdgeItem.tryFireWave(player, true);
        SwordWaveEntity wave = wave();
        assertNotNull(wave);
        assertFalse(wave.isSlash());
        assertSame(player, wave.m_19749_());
        assertEquals(player.m_20188_(), wave.m_20186_(), 1e-6);
        assertTrue(StandInLauncher.RENDERERS.get(wave.m_6095_()) instanceof NoopRenderer);

        int ticks = 0;
        while (zombie.hits.isEmpty() && ticks++ < 10) StandInLauncher.tick(1);
        assertEquals(1, zombie.hits.size(), "cut despite hurt immunity");
        // The zombie ticks before the wave, so the effect is as the wave gave it.
        assertEquals(100, zombie.m_21124_(ModEffects.LUNATICAL.get()).m_19557_());
        DamageSource src = zombie.hits.get(0);
        assertSame(wave, src.m_7640_());
        assertSame(player, src.m_7639_());
        assertEquals("goety_astrology.sword_wave", src.m_19385_(), "message id from the damage type data file");
        // 20 - 10 from the setup hit - 8 from the wave leaves 2.
        assertEquals(20.0F - 10.0F - 8.0F, zombie.m_21223_(), 1e-4, "the sword's damage");

        // Forty more ticks outlast the wave, so any second cut would have shown up in the list.
        StandInLauncher.tick(40);
        assertEquals(1, zombie.hits.size(), "cut only once");
    }

    @Test
    void waveSparesOwnerAndAllies() {
        // An owned servant placed between the player and the foe, so the wave passes through it
        // before reaching the foe at 8.5.
        Owned ally = ahead(level, SERVANT, 3.5);
        ally.setTrueOwner(player);
        Foe foe = foe(8.5);
        TyrEdgeItem.tryFireWave(player, true);
        StandInLauncher.tick(12);
        assertEquals(1, foe.hits.size());
        // The owner is left at its maximum value, meaning the wave never struck its own caster.
        assertEquals(player.m_21233_(), player.m_21223_());
        assertEquals(ally.m_21233_(), ally.m_21223_());
        assertFalse(ally.m_21023_(ModEffects.LUNATICAL.get()));
    }

    @Test
    void waveIsSpentAtAWallPastRangeOrAfterItsLife() {
        // Wall: stops where it strikes and cuts nothing behind it.
        level.m_46597_(new BlockPos(0, 65, 4), Blocks.f_50069_.m_49966_());
        Foe behind = foe(7.5);
        TyrEdgeItem.tryFireWave(player, true);
        SwordWaveEntity wave = wave();
        StandInLauncher.tick(3);
        assertTrue(wave.m_213877_());
        // The wave stops at z = 4.0, the face of the block placed at z 4, and not beyond it.
        assertEquals(4.0, wave.m_20189_(), 1e-6);
        assertTrue(behind.hits.isEmpty());

        // Range: 1.5 blocks a tick in the open is spent on the first tick past 34 blocks.
        start();
        TyrEdgeItem.tryFireWave(player, true);
        wave = wave();
        Vec3 origin = wave.m_20182_();
        // 22 ticks at 1.5 blocks is 33 blocks, still within range; the 23rd tick brings it to
        // 34.5, which is past 34, so the wave is removed on that tick.
        StandInLauncher.tick(22);
        assertFalse(wave.m_213877_());
        StandInLauncher.tick(1);
        assertTrue(wave.m_213877_());
        assertTrue(wave.m_20182_().m_82554_(origin) > 34.0);

        // Life: a slow wave never reaches the range and ends after 40 ticks.
        TyrEdgeItem.tryFireWave(player, true);
        SwordWaveEntity slow = wave();
        // At 0.1 a tick, 40 ticks cover only 4 blocks, so the range limit can't end this wave and
        // only its 40-tick life can.
        slow.m_20256_(new Vec3(0, 0, 0.1));
        StandInLauncher.tick(40);
        assertFalse(slow.m_213877_());
        StandInLauncher.tick(1);
        assertTrue(slow.m_213877_());
    }

    @Test
    void hittingAMobMakesASlashThatStaysAndEndsAfterTenTicks() {
        Foe zombie = foe(1.5);
        ItemStack sword = player.m_21205_();
        // Calls the item's m_7579_ directly with the zombie and the player, the path that creates
        // a slash rather than a thrown wave.
        sword.m_41720_().m_7579_(sword, zombie, player);
        SwordWaveEntity slash = wave();
        assertNotNull(slash);
        assertTrue(slash.isSlash());
        Vec3 at = slash.m_20182_();
        StandInLauncher.tick(10);
        assertFalse(slash.m_213877_());
        // After ten ticks the slash has not moved from its spawn point.
        assertEquals(at, slash.m_20182_());
        assertTrue(zombie.hits.isEmpty(), "a slash sweeps nothing");
        StandInLauncher.tick(1);
        assertTrue(slash.m_213877_());
    }

    @Test
    void onlyAHolderOfTheSwordFiresAndIsIgnoredByTheWhiteHole() {
        // The player starts out holding the sword, so it is ignored by the white hole; swapping to
        // the staff then removes both that status and the ability to fire.
        assertTrue(TyrEdgeItem.ignoresWhiteHole(player));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.STARCALLER_STAFF.get()));
        TyrEdgeItem.tryFireWave(player, true);
        TyrEdgeItem.tryFireWave(player, false);
        assertNull(wave());
        assertFalse(TyrEdgeItem.ignoresWhiteHole(player));
        // A mob that holds nothing is not ignored either.
        assertFalse(TyrEdgeItem.ignoresWhiteHole(foe(3.0)));
    }
}
