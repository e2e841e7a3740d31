/*
 * Builds the Forge config spec for the black hole focus section and exposes its four values
 * through static getters. The static block defines the values inside a black_hole group and builds
 * SPEC once, when the class loads. The two list values are turned into sets on first read and kept
 * in volatile caches. The load and reload events clear those caches, together with BossBreaker's
 * own cache, so the next read reflects the new file. The two numeric values are read straight from
 * the spec on every call.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.BossBreaker;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configuration for the addon.
 *
 * <p>Carries the Black Hole Focus settings:
 *
 * <ul>
 *   <li>which mods' damage types the barrage is made of;</li>
 *   <li>a ceiling on each hit;</li>
 *   <li>which bosses the hole breaks, and the health fraction at which they are executed.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AstrologyConfig {

    /**
     * The namespaces used when the config has not been saved yet. Players can prune it.
     */
    private static final List<String> DEFAULT_NAMESPACES = List.of(
            "minecraft",
            "goety",
            "goety_astrology",
            "goety_revelation",
            "revelationfix",
            "irons_spellbooks",
            "twilightforest",
            "tetra",
            "malum",
            "botania",
            "ars_nouveau",
            "wizards_reborn",
            "apotheosis",
            "celestial_artifacts",
            "enigmaticlegacy",
            "moonstone",
            "fantasyending");

    /**
     * The targets the hole executes by default:
     * <ul>
     *   <li>{@code goety_revelation:summon_apollyon} — 巫法启示录's Nether Abaddon;</li>
     *   <li>{@code goetyawaken:nameless_one} — Goety:Awaken's Nameless One.</li>
     * </ul>
     *
     * <p>A colon means an exact entity id; without one it is a substring of it.
     */
    private static final List<String> DEFAULT_BOSS_TARGETS = List.of(
            "goety_revelation:summon_apollyon",
            "goetyawaken:nameless_one");

    /**
     * Assigned once at the end of the static block, after every value has been defined on the
     * builder, so all four belong to it.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACK_HOLE_NAMESPACES;
    private static final ForgeConfigSpec.DoubleValue BLACK_HOLE_HIT_CAP;

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACK_HOLE_BOSS_TARGETS;
    private static final ForgeConfigSpec.DoubleValue BLACK_HOLE_BOSS_EXECUTE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // push here and pop before build bracket all four definitions, so every key sits under
        // black_hole.
        b.comment("Black Hole Focus (黑洞聚晶)").push("black_hole");

        // The validator checks only that each element is a String. Blanks and case are kept as
        // written, unlike the boss list, which is cleaned when it is cached.
        BLACK_HOLE_NAMESPACES = b
                .comment(
                        "Mod ids whose damage types the black hole grinds with.",
                        "Every damage type used is a full damage event, so anything listed here has its",
                        "on-hit handlers, damage counters and procs run ten times a second per victim.",
                        "Only add mods you are willing to have the hole drive that hard.",
                        "A mod that is not listed contributes nothing; a name that matches no installed",
                        "mod is simply ignored, so a wrong entry costs nothing but the type it meant.")
                .defineList("damageTypeNamespaces", DEFAULT_NAMESPACES, o -> o instanceof String);

        // Default 999 with an allowed range of 0 to 1,000,000; a stored value outside that range
        // fails the spec's range check.
        BLACK_HOLE_HIT_CAP = b
                .comment(
                        "Ceiling on a single hit of the barrage, before armour and resistances.",
                        "One barrage deals one hit per damage type, each worth 3, so this is a backstop",
                        "rather than a throttle: nothing normally comes near it. It is here so no future",
                        "scaling, and nothing another mod does to the figure, can put out an unbounded hit.",
                        "0 disables it.")
                .defineInRange("perHitDamageCap", 999.0D, 0.0D, 1_000_000.0D);

        // Entries are read through blackHoleBossTargets, which lower-cases them, so
        // Goety_Revelation:Summon_Apollyon ends up as the same string as the default entry.
        BLACK_HOLE_BOSS_TARGETS = b
                .comment(
                        "Bosses the black hole breaks outright.",
                        "An entry with a colon is a full entity id (namespace:path), matched exactly; an",
                        "entry without one is a fragment matched as a lower-cased substring of the id.",
                        "A matched mob has every hit cooldown and phase timer it keeps cleared -- its own",
                        "mod's fields included, which the ordinary grind leaves alone -- takes damage even",
                        "through an isInvulnerableTo override, and is executed once its health reaches the",
                        "fraction below. Ships with goety_revelation:summon_apollyon (巫法启示录's Nether",
                        "Abaddon) and goetyawaken:nameless_one (Goety:Awaken's Nameless One); the latter",
                        "matches nothing until that mod is added. Anything matched here is ground past all",
                        "of its defences and then finished, so keep fragments specific.")
                .defineList("bossTargets", DEFAULT_BOSS_TARGETS, o -> o instanceof String);

        // A fraction of maximum health between 0 and 1: at the default 0.05, a boss with 400
        // maximum health reaches the threshold at 20.
        BLACK_HOLE_BOSS_EXECUTE = b
                .comment(
                        "Health fraction at or below which a targeted boss is executed outright.",
                        "This is the 'final phase' the instant-kill triggers on: 0.05 finishes a boss the",
                        "moment it drops to a twentieth of its maximum health. 0 disables the execute,",
                        "leaving the boss to be ground down the rest of the way like anything else.")
                .defineInRange("bossExecuteHealthFraction", 0.05D, 0.0D, 1.0D);

        b.pop();
        SPEC = b.build();
    }

    private AstrologyConfig() {
    }

    /** Cached, and cleared whenever the config is loaded or reloaded. */
    private static volatile Set<String> namespaceCache;

    /**
     * Copies the list into a HashSet on the first call and returns that same set on later calls
     * until an event clears the cache. Entries are used as written, with no trimming or
     * lower-casing.
     */
    public static Set<String> blackHoleNamespaces() {
        // The field is read once into a local, so a clear that lands between the null check and
        // the return cannot make this call return null.
        Set<String> cached = namespaceCache;
        if (cached == null) {
            cached = new HashSet<>(BLACK_HOLE_NAMESPACES.get());
            namespaceCache = cached;
        }
        return cached;
    }

    /**
     * Read from the spec on every call, so this value needs no cache reset.
     */
    public static double blackHolePerHitCap() {
        return BLACK_HOLE_HIT_CAP.get();
    }

    /**
     * Same lifecycle as namespaceCache: built on first read and dropped by onLoad and onReload.
     */
    private static volatile Set<String> bossTargetCache;

    /**
     * The boss target entries, lower-cased, with blank entries dropped.
     */
    public static Set<String> blackHoleBossTargets() {
        Set<String> cached = bossTargetCache;
        if (cached == null) {
            Set<String> fragments = new HashSet<>();
            for (String fragment : BLACK_HOLE_BOSS_TARGETS.get()) {
                // Null and whitespace-only entries are skipped, so an empty line in the list never
                // becomes a fragment.
                if (fragment != null && !fragment.isBlank()) {
                    fragments.add(fragment.toLowerCase(Locale.ROOT));
                }
            }
            cached = fragments;
            bossTargetCache = cached;
        }
        return cached;
    }

    public static double blackHoleBossExecuteFraction() {
        return BLACK_HOLE_BOSS_EXECUTE.get();
    }

    /**
     * Clears all three caches, so the first getter call after the file is read rebuilds them from
     * its values.
     */
    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        namespaceCache = null;
        bossTargetCache = null;
        // BossBreaker's resolved list is derived from the same strings, so it is cleared with them.
        BossBreaker.clearCache();
    }

    /**
     * Same reset as onLoad, run when the file is reloaded while the game is running.
     */
    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        namespaceCache = null;
        bossTargetCache = null;
        BossBreaker.clearCache();
    }
}
