/*
 * Tests the night sky and falling stars. tickAt puts the server at chosen times, runs one tick and
 * returns only that tick's draws; with filters them by shader instance. Checks cover when the
 * shell and star field are drawn (time, rain, eclipse), meteor ribbons and their repeatability,
 * the daily fall direction, a falling star's flight, particles, landing, burn-out and spawning,
 * and SkyBuffer.abandon leaving the shared builder reusable.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.astrology.FallingStarEntity;
import com.example.goetyastrology.astrology.MeteorShower;
import com.example.goetyastrology.astrology.StarChart;
import com.example.goetyastrology.client.ModShaders;
import com.example.goetyastrology.client.SkyBuffer;
import com.example.goetyastrology.client.StarlightGlimmerParticle;
import com.example.goetyastrology.eclipse.Eclipse;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.junit.jupiter.api.Test;

class NightSkyTest {
    /**
     * Day time used for every night check here; 6000 serves as daytime.
     */
    private static final long MIDNIGHT = 18000L;

    private static ServerLevel overworld() {
        return StandInLauncher.server().m_129880_(Level.f_46428_);
    }

    /** One tick (time reaches the client) at the given day time, game time and rain; the draws of its frame. */
    private static List<RenderSystem.Draw> tickAt(long dayTime, long gameTime, float rain) {
        ServerLevel level = overworld();
        // Times are set one below the target so the tick's own step ends on the target and reaches
        // the client.
        level.setDayTime(dayTime - 1);
        level.setGameTime(gameTime - 1);
        level.setRainLevel(rain);
        int before = RenderSystem.drawCalls();
        StandInLauncher.tick(1);
        List<RenderSystem.Draw> recent = RenderSystem.recentDraws();
        // The tick's draws are the last (after − before) entries of the recent list.
        return recent.subList(recent.size() - (RenderSystem.drawCalls() - before), recent.size());
    }

    private static AABB near(double range) {
        return StandInLauncher.player().m_20191_().m_82400_(range);
    }

    private static List<RenderSystem.Draw> with(List<RenderSystem.Draw> draws, ShaderInstance shader) {
        // Compares by identity, so only draws bound to that exact shader instance count.
        return draws.stream().filter(d -> d.shader() == shader).toList();
    }

    /** The first game time from {@code from} on at which a meteor is a third of the way or more along. */
    private static long meteorTime(long from) {
        Level client = Minecraft.m_91087_().f_91073_;
        // Moves the client's game time forward one tick at a time with no upper bound. It returns
        // the first time whose first active meteor is between 0.33 and 0.8 of the way along, so it
        // is still in flight during the tick that follows.
        for (long t = from; ; t++) {
            client.setGameTime(t);
            List<MeteorShower.Meteor> in = MeteorShower.active(client, 0.0F);
            if (!in.isEmpty() && in.get(0).progress() >= 0.33F && in.get(0).progress() <= 0.8F) return t;
        }
    }

    @Test
    void nightSkyDrawsShellAndStarFieldOnlyWhenDark() {
        StandInLauncher.start();
        // A clear midnight gives one shell draw of 96 quads (384 vertices) and one star-field draw
        // of 4240 quads, 16960 vertices.
        List<RenderSystem.Draw> night = tickAt(MIDNIGHT, 1L, 0.0F);
        List<RenderSystem.Draw> shell = with(night, ModShaders.nightShell());
        List<RenderSystem.Draw> stars = with(night, ModShaders.starField());
        assertEquals(1, shell.size());
        assertEquals(96 * 4, shell.get(0).vertices());
        assertEquals(1, stars.size());
        // Glow quads, the uniform field and the band stars, four corners each.
        assertEquals((340 + 2400 + 1500) * 4, stars.get(0).vertices());

        // Neither noon nor midnight in full rain draws the shell or the star field.
        for (List<RenderSystem.Draw> dark : List.of(tickAt(6000L, 1L, 0.0F), tickAt(MIDNIGHT, 1L, 1.0F))) {
            assertTrue(with(dark, ModShaders.nightShell()).isEmpty());
            assertTrue(with(dark, ModShaders.starField()).isEmpty());
        }
        // A solar eclipse brings out the stars by day once its darkness has eased in.
        Eclipse.start(overworld());
        // Forty ticks let the eclipse's darkness ease in before the daytime frame is checked.
        StandInLauncher.tick(40);
        assertEquals(1, with(tickAt(6000L, 1L, 0.0F), ModShaders.starField()).size());
        Eclipse.stop(overworld());
    }

    @Test
    void meteorsInFlightAreDrawnAsRibbonsAndTheSameTimeGivesTheSameMeteors() {
        StandInLauncher.start();
        long t = meteorTime(1000L);
        List<RenderSystem.Draw> draws = with(tickAt(MIDNIGHT, t, 0.0F), ModShaders.starMissile());
        List<MeteorShower.Meteor> meteors = MeteorShower.active(Minecraft.m_91087_().f_91073_, 0.0F);
        assertFalse(meteors.isEmpty());
        // The ribbon batch (several segments behind the head) and then the heads, one quad each.
        assertEquals(2, draws.size());
        // Each meteor's ribbon has at least six quads, so the batch holds at least 24 vertices per
        // meteor.
        assertTrue(draws.get(0).vertices() >= 6 * 4 * meteors.size(), "ribbon vertices " + draws.get(0).vertices());
        assertEquals(4 * meteors.size(), draws.get(1).vertices());
        long day = StarChart.day(Minecraft.m_91087_().f_91073_);
        for (MeteorShower.Meteor m : meteors) {
            // Each meteor's unit direction from start to end must equal the day's fall direction
            // within 1e-9.
            Vec3 path = m.to().m_82546_(m.from()).m_82541_();
            assertEquals(0.0, path.m_82546_(MeteorShower.fallDirection(day)).m_82553_(), 1.0E-9);
        }

        // A fresh world rendered at the same time must give the same vertex counts and an equal
        // meteor list, so meteors follow from the time alone.
        StandInLauncher.start();
        assertEquals(draws.stream().map(RenderSystem.Draw::vertices).toList(),
                with(tickAt(MIDNIGHT, t, 0.0F), ModShaders.starMissile()).stream().map(RenderSystem.Draw::vertices).toList());
        assertEquals(meteors, MeteorShower.active(Minecraft.m_91087_().f_91073_, 0.0F));
    }

    @Test
    void fallDirectionPointsDownEveryDay() {
        // Checks 100 days, from −50 to 49; the checked component of the fall direction stays below
        // −0.3 on each.
        for (long day = -50; day < 50; day++) assertTrue(MeteorShower.fallDirection(day).f_82480_ < -0.3, "day " + day);
    }

    @Test
    void fallingStarFliesDownLandsHarmlesslyAndLeavesOneShard() throws Exception {
        StandInLauncher.start();
        ServerLevel level = overworld();
        level.setDayTime(MIDNIGHT);
        BlockPos ground = new BlockPos(3, 60, 0);
        level.m_46597_(ground, Blocks.f_50069_.m_49966_());
        var player = StandInLauncher.player();
        player.m_6034_(4.5, 61.0, 0.5);
        float health = player.m_21223_();

        FallingStarEntity.spawn(level, new Vec3(3.5, 61.0, 0.5));
        FallingStarEntity star = level.m_45976_(FallingStarEntity.class, near(200.0)).get(0);
        Vec3 dir = MeteorShower.fallDirection(StarChart.day(level));
        Vec3 before = star.m_20182_();
        StandInLauncher.tick(1);
        assertEquals(0.0, star.m_20182_().m_82546_(before).m_82546_(dir.m_82490_(1.5)).m_82553_(), 1.0E-6);
        // The client copy steps on along the fall line and trails two cold sparks a tick, a glimmer every third.
        FallingStarEntity copy = Minecraft.m_91087_().f_91073_.m_45976_(FallingStarEntity.class, near(200.0)).get(0);
        assertEquals(0.0, copy.m_20182_().m_82546_(star.m_20182_()).m_82546_(dir.m_82490_(1.5)).m_82553_(), 1.0E-6);
        // ParticleEngine's private list is read by reflection. It is the live list, so particles
        // from later ticks appear in it.
        List<?> live = (List<?>) TestWorld.open(ParticleEngine.class, "particles").get(Minecraft.m_91087_().f_91061_);
        List<Object> seen = new ArrayList<>(live);
        StandInLauncher.tick(3);
        // New particles are found by reference, not equality, against the snapshot taken before
        // the three ticks.
        List<?> added = live.stream().filter(p -> seen.stream().noneMatch(q -> q == p)).toList();
        // Two sparks in each of three ticks plus one glimmer gives 7.
        assertEquals(7, added.size());
        assertEquals(1, added.stream().filter(p -> p instanceof StarlightGlimmerParticle).count());
        // The particles age one tick per client tick.
        Set<Integer> ages = new HashSet<>();
        var age = TestWorld.open(Particle.class, "f_107224_");
        for (Object p : added) ages.add(age.getInt(p));
        // Particles from the three ticks have aged 1, 2 and 3 ticks.
        assertEquals(Set.of(1, 2, 3), ages);

        // Seventy more ticks are enough for the star to land and be removed. Exactly one shard of
        // count 1 lies within 10 blocks of the player, and the stone and the player's health are
        // unchanged.
        StandInLauncher.tick(70);
        assertTrue(star.m_213877_());
        List<ItemEntity> items = level.m_45976_(ItemEntity.class, near(10.0));
        assertEquals(1, items.size());
        assertSame(ModItems.FALLING_STAR_SHARD.get(), items.get(0).m_32055_().m_41720_());
        assertEquals(1, items.get(0).m_32055_().m_41613_());
        assertSame(Blocks.f_50069_, level.m_8055_(ground).m_60734_());
        assertEquals(health, player.m_21223_());
    }

    @Test
    void fallingStarInOpenAirBurnsOutAfter200Ticks() {
        StandInLauncher.start();
        ServerLevel level = overworld();
        FallingStarEntity.spawn(level, new Vec3(0.5, 400.0, 0.5));
        FallingStarEntity star = level.m_45976_(FallingStarEntity.class, near(500.0)).get(0);
        StandInLauncher.tick(200);
        assertFalse(star.m_213877_());
        StandInLauncher.tick(1);
        assertTrue(star.m_213877_());
    }

    @Test
    void fallingStarsComeDownNearPlayersAtNightOnly() {
        StandInLauncher.start();
        ServerLevel level = overworld();
        Vec3 at = StandInLauncher.player().m_20182_();
        level.setDayTime(6000L);
        for (int i = 0; i < 60000; i++) MeteorShower.spawnFallingStars(level);
        assertTrue(level.m_45976_(FallingStarEntity.class, near(500.0)).isEmpty());

        level.setDayTime(MIDNIGHT);
        for (int i = 0; i < 60000; i++) MeteorShower.spawnFallingStars(level);
        List<FallingStarEntity> stars = level.m_45976_(FallingStarEntity.class, near(500.0));
        // About one in 6000 per tick: 10 expected from 60000 ticks.
        assertTrue(stars.size() >= 2 && stars.size() <= 30, "stars: " + stars.size());
        Vec3 dir = MeteorShower.fallDirection(StarChart.day(level));
        for (FallingStarEntity star : stars) {
            Vec3 landing = star.m_20182_().m_82549_(dir.m_82490_(90.0)).m_82546_(at);
            double flat = Math.hypot(landing.f_82479_, landing.f_82481_);
            assertTrue(flat >= 8.0 - 1.0E-6 && flat <= 40.0 + 1.0E-6, "landing " + flat + " away");
        }
    }

    @Test
    void skyBufferLeavesTheSharedBuilderUsableAfterAFailedBuild() {
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        builder.m_5483_(0.0, 1.0, 2.0).m_85950_(1.0F, 1.0F, 1.0F, 1.0F);
        SkyBuffer.abandon(builder); // as the finally block does after a throw mid-build
        assertFalse(builder.m_85732_());
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        builder.m_5483_(0.0, 0.0, 0.0).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_5752_();
        assertEquals(1, builder.m_231175_().vertices().size());
    }
}
