/*
 * Spawns a black hole beside recording test mobs, reloads its config between ticks, and checks
 * which mobs it hurts, with which damage types, by how much and when it kills. The test entity
 * types are built and registered in static fields before any test runs. Each test first places a
 * hole at (20, 64, 0), and beside() places mobs 1.5 blocks from it. The last test draws the hole
 * on the client and tells the shaded pass from the flat fallback by the shader's time uniform and
 * by vertex counts.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.client.ModShaders;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import java.lang.reflect.Field;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class BlackHoleTest {
    /** Records every hit it is dealt. */
    static class Creature extends PathfinderMob {
        final List<DamageSource> hits = new ArrayList<>();
        final List<Float> amounts = new ArrayList<>();
        Creature(EntityType<? extends Creature> type, Level level) { super(type, level); }
        /**
         * Records the source and amount before passing the hit to the superclass, so damage still
         * applies; a Titan's override can refuse a hit that has already been recorded.
         */
        @Override public boolean m_6469_(DamageSource source, float amount) {
            hits.add(source);
            amounts.add(amount);
            return super.m_6469_(source, amount);
        }
    }

    static class Foe extends Creature implements Enemy {
        Foe(EntityType<? extends Foe> type, Level level) { super(type, level); }
    }

    /** A boss whose isInvulnerableTo override refuses every hit. */
    static class Titan extends Foe {
        Titan(EntityType<? extends Titan> type, Level level) { super(type, level); }
        @Override public boolean m_6673_(DamageSource source) { return true; }
    }

    // Stand-ins for a zombie, a test damage namespace's foe, a boss, a near-miss id and a harmless creature.
    static final EntityType<Foe> ZOMBIE = type("minecraft:zombie", Foe::new, 20, 2);
    static final EntityType<Foe> DUMMY = type("testhole:dummy", Foe::new, 1000, 0);
    static final EntityType<Titan> TITAN = type("testhole:titan", Titan::new, 400, 0);
    static final EntityType<Foe> MINION = type("testhole:titan_minion", Foe::new, 400, 0);
    static final EntityType<Creature> SHEEP = type("testhole:sheep", Creature::new, 1000, 0);

    /**
     * Builds an entity type with the given factory, registers it under the id, and gives it
     * default attributes with the health and armour passed in. These ids are what the namespace
     * and boss lists in the config match against.
     */
    static <T extends Creature> EntityType<T> type(String id, EntityType.EntityFactory<T> factory, double health, double armour) {
        EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        DefaultAttributes.register(type, Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22284_, armour).m_22265_());
        return type;
    }

    Level level;

    @BeforeEach
    void summonHole() {
        StandInLauncher.start();
        level = StandInLauncher.player().m_9236_();
        add(level, ModEntityTypes.BLACK_HOLE.get(), 20.0, 64.0, 0.0);
    }

    <T extends Creature> T beside(EntityType<T> type, float health) {
        T foe = type.m_20615_(level);
        foe.m_6034_(21.5, 64.0, 0.0);
        if (health > 0) foe.m_21153_(health);
        level.m_7967_(foe);
        return foe;
    }

    /**
     * Takes alternating keys and values, prefixes each key with "black_hole." and reloads. An odd
     * number of arguments throws, because pairs[i + 1] falls outside the array, and any key left
     * out falls back to its default.
     */
    static void config(Object... pairs) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) values.put("black_hole." + pairs[i], pairs[i + 1]);
        StandInLauncher.reloadConfig(values);
    }

    @Test
    void summonedHoleGrindsAZombieDownWithTheDefaultConfig() {
        // No pairs, so the reload uses the defaults for every setting.
        config();
        Foe zombie = beside(ZOMBIE, 0);
        Creature sheep = beside(SHEEP, 0);
        StandInLauncher.tick(60);
        assertTrue(zombie.m_21224_(), "the zombie is ground down within three seconds");
        assertTrue(sheep.hits.isEmpty(), "a creature that is no foe is left alone");
    }

    @Test
    void oneCappedHitPerDamageTypeOfTheListedNamespacesOnly() {
        // Counts the registered damage types in the minecraft namespace; that is how many hits the
        // second config should deal in one pass.
        long vanilla = level.m_9598_().m_175515_(Registries.f_268580_).m_203611_()
                .filter(h -> h.m_205785_().m_135782_().m_135827_().equals("minecraft")).count();
        config("damageTypeNamespaces", List.of("testhole"), "perHitDamageCap", 1.0D);
        Foe foe = beside(DUMMY, 0);
        StandInLauncher.tick(2);
        // With only the testhole namespace listed, the hole deals just its grind type, and the 1.0
        // cap cuts that hit down to 1.
        assertEquals(List.of("grind"), foe.hits.stream().map(s -> s.m_269415_().msgId()).toList());
        assertEquals(List.of(1.0F), foe.amounts);
        // The edited list and cap (0 = none) take effect on reload.
        config("damageTypeNamespaces", List.of("minecraft", "no_such_mod"), "perHitDamageCap", 0.0D);
        StandInLauncher.tick(2);
        assertTrue(vanilla > 40 && foe.hits.stream().skip(1).noneMatch(s -> s.m_269415_().msgId().equals("grind")));
        assertEquals(1 + vanilla, foe.hits.size());
        // For example, 60 vanilla types would leave 1000 - 1 - 180 = 819, which only adds up if
        // hurt immunity never blocks a hit.
        assertEquals(1000.0F - 1.0F - 3.0F * vanilla, foe.m_21223_(), "every hit of 3 lands through hurt immunity");
    }

    @Test
    void aConfiguredBossIsBrokenAndExecutedAtTheFractionOnceAReloadNamesIt() {
        config("damageTypeNamespaces", List.of("testhole"));
        Titan titan = beside(TITAN, 24.0F);
        Foe minion = beside(MINION, 22.0F);
        StandInLauncher.tick(2);
        assertEquals(24.0F, titan.m_21223_(), "not a target: its invulnerability override holds");
        config("damageTypeNamespaces", List.of("testhole"), "bossTargets", List.of("testhole:titan"));
        StandInLauncher.tick(2);
        // 24 - 3 = 21, still above 20, which is 5% of 400, so the boss is hurt but not executed
        // yet.
        assertEquals(21.0F, titan.m_21223_(), "hurt through the override, above 5% of 400");
        StandInLauncher.tick(2);
        assertTrue(titan.m_21224_() && titan.m_20089_() == Pose.DYING, "executed at 18 <= 20");
        // 22 - 13 = 9, three hits of 3 across the three two-tick runs, none of them blocked.
        assertEquals(13.0F, minion.m_21223_(), "an exact entry does not match a longer id");

        // A blank entry and an upper-case fragment are both in the list; fraction 0 turns the
        // execute off.
        config("damageTypeNamespaces", List.of("testhole"), "bossTargets", List.of("  ", "TITAN"), "bossExecuteHealthFraction", 0.0D);
        Titan spared = beside(TITAN, 21.0F);
        StandInLauncher.tick(2);
        // 21 - 3 = 18, which would have been executed at 5%, so survival here shows the execute is
        // off.
        assertEquals(18.0F, spared.m_21223_(), "a lower-cased fragment matches; 0 disables the execute");
    }

    @Test
    void theRendererDrawsTheShadedPassOrTheFlatFallback() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        // A client-side hole whose tick count is set to 40 so the value of the time uniform can be
        // predicted.
        BlackHoleEntity client = ModEntityTypes.BLACK_HOLE.get().m_20615_(mc.f_91073_);
        client.m_6034_(0.5, 65.6, 10.5);
        client.f_19797_ = 40;
        mc.f_91073_.m_7967_(client);
        @SuppressWarnings("unchecked")
        var renderer = (EntityRenderer<BlackHoleEntity>) StandInLauncher.RENDERERS.get(ModEntityTypes.BLACK_HOLE.get());
        Uniform time = (Uniform) ModShaders.blackHole().m_173356_("uTime");

        int calls = RenderSystem.drawCalls();
        StandInLauncher.frame(0.5F);
        // 2.025 equals (40 + 0.5) / 20, from the 40 ticks plus the 0.5 partial tick of the frame.
        assertEquals(2.025F, time.values()[0], 1.0e-4F, "the shaded pass drew this hole");
        assertTrue(RenderSystem.drawCalls() >= calls + 3, "sphere, lens quad and disc");
        assertEquals(0, flat(renderer, client), "no flat model while the shaded pass runs");

        // Four render ticks pass with no frame drawn, after which the hole falls back to the flat
        // model.
        for (int i = 0; i < 4; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0.0F));
        assertEquals(48, flat(renderer, client), "the pass stopped: core and shell, 24 vertices each");

        Field field = open(ModShaders.class, "blackHole");
        Object shader = field.get(null);
        // The field is restored in finally, so later tests still find the shader even if an
        // assertion here fails.
        field.set(null, null); // as when the shader failed to load
        try {
            client.f_19797_ = 80;
            StandInLauncher.frame(0.5F);
            // Had the pass run at tick 80 the uniform would have changed, so the old 2.025 shows
            // it was skipped.
            assertEquals(2.025F, time.values()[0], 1.0e-4F, "no shaded pass without the shader");
            assertEquals(48, flat(renderer, client));
        } finally {
            field.set(null, shader);
        }
    }

    /**
     * Renders the hole once into a fresh buffer source, ends the batch, and adds up the vertices
     * drawn across all render types.
     */
    private static int flat(EntityRenderer<BlackHoleEntity> renderer, BlackHoleEntity hole) {
        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
        renderer.m_7392_(hole, 0.0F, 0.5F, new PoseStack(), buffers, 0xF000F0);
        buffers.m_109911_();
        return buffers.drawn().values().stream().mapToInt(Integer::intValue).sum();
    }
}
