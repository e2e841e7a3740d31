/*
 * Defines the twelve zodiac signs in a fixed order, and that enum order is also the seasonal
 * rotation. Each sign carries an id, an RGB colour, constellation geometry stored as flat arrays
 * and one or more attribute bonuses. current turns a day number into a sign by grouping days into
 * blocks of DAYS_PER_SIGN and wrapping around values(), and inSeason compares a sign against that
 * result. The geometry accessors read the arrays in pairs: a star index selects an x,y pair, and
 * an edge index selects a pair of star indices.
 */
package com.example.goetyastrology.astrology;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public enum ZodiacSign {
    /**
     * Five stars (ten floats), and the edges 0-1, 1-2, 2-3, 3-4 join them in a single chain.
     */
    ARIES("aries", 0xFF6A3C,
            new float[]{-0.85f, 0.35f, -0.35f, 0.55f, 0.15f, 0.40f, 0.55f, 0.0f, 0.35f, -0.55f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 4},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22281_, 1.0)),
    /**
     * Edges 0-1, 1-2, 0-3, 3-4 make two branches out of star 0; the two bonuses become two
     * separate entries in bonuses().
     */
    TAURUS("taurus", 0xE8C46A,
            new float[]{0.0f, -0.45f, -0.35f, 0.05f, -0.78f, 0.55f, 0.35f, 0.05f, 0.78f, 0.55f},
            new int[]{0, 1, 1, 2, 0, 3, 3, 4},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22285_, 2.0),
            new Bonus(() -> Attributes.f_22278_, 0.1)),
    GEMINI("gemini", 0x9FE6FF,
            new float[]{-0.40f, -0.60f, -0.40f, 0.20f, -0.40f, 0.72f, 0.40f, -0.60f, 0.40f, 0.20f, 0.40f, 0.72f},
            new int[]{0, 1, 1, 2, 3, 4, 4, 5, 2, 5},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22283_, 0.2)),
    /**
     * Every edge starts at star 0, so star 0 is a hub with four spokes.
     */
    CANCER("cancer", 0xCFE0FF,
            new float[]{0.0f, 0.0f, -0.50f, 0.45f, -0.60f, -0.40f, 0.50f, 0.45f, 0.60f, -0.40f},
            new int[]{0, 1, 0, 2, 0, 3, 0, 4},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22276_, 2.0)),
    LEO("leo", 0xFFD24A,
            new float[]{-0.60f, -0.50f, -0.20f, -0.15f, 0.10f, 0.20f, 0.0f, 0.60f, -0.42f, 0.70f, 0.60f, -0.50f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 4, 0, 5},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22276_, 3.0),
            new Bonus(() -> Attributes.f_22281_, 0.5)),
    VIRGO("virgo", 0x9FE0A0,
            new float[]{-0.72f, 0.40f, -0.20f, 0.52f, 0.20f, 0.10f, 0.0f, -0.50f, 0.62f, -0.20f},
            new int[]{0, 1, 1, 2, 2, 3, 2, 4},
            LifeSkill.FARMING,
            new Bonus(() -> Attributes.f_22286_, 1.0)),
    LIBRA("libra", 0xFFA6C8,
            new float[]{0.0f, 0.55f, -0.60f, 0.10f, 0.60f, 0.10f, -0.60f, -0.50f, 0.60f, -0.50f},
            new int[]{0, 1, 0, 2, 1, 3, 2, 4},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22284_, 2.0)),
    SCORPIO("scorpio", 0xC8506A,
            new float[]{-0.80f, 0.40f, -0.40f, 0.22f, 0.0f, 0.10f, 0.40f, -0.10f, 0.62f, -0.45f, 0.30f, -0.70f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 4, 4, 5},
            LifeSkill.NONE,
            new Bonus(ModAttributes.STARCALLING_POTENCY::get, 5.0)),
    /**
     * Only four stars; star 1 links to stars 0, 2 and 3.
     */
    SAGITTARIUS("sagittarius", 0xFFB05A,
            new float[]{-0.70f, -0.50f, 0.40f, 0.40f, -0.05f, 0.45f, 0.50f, -0.05f},
            new int[]{0, 1, 1, 2, 1, 3},
            LifeSkill.NONE,
            new Bonus(() -> Attributes.f_22279_, 0.005)),
    /**
     * The last edge, 3-0, closes the four stars into a loop.
     */
    CAPRICORN("capricorn", 0xBFC6D8,
            new float[]{-0.60f, 0.42f, 0.10f, 0.60f, 0.60f, -0.10f, -0.10f, -0.50f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 0},
            LifeSkill.NONE,
            new Bonus(() -> ForgeMod.STEP_HEIGHT_ADDITION.get(), 0.3)),
    AQUARIUS("aquarius", 0x6FD0E8,
            new float[]{-0.80f, 0.20f, -0.40f, -0.10f, 0.0f, 0.20f, 0.40f, -0.10f, 0.80f, 0.20f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 4},
            LifeSkill.NONE,
            new Bonus(() -> ForgeMod.SWIM_SPEED.get(), 0.2)),
    PISCES("pisces", 0x9FB4F0,
            new float[]{-0.80f, 0.50f, -0.30f, 0.0f, 0.0f, -0.30f, 0.40f, 0.10f, 0.80f, 0.55f},
            new int[]{0, 1, 1, 2, 2, 3, 3, 4},
            LifeSkill.FISHING,
            new Bonus(ModAttributes.STARCALLING_DISCOUNT::get, 5.0));

    public enum LifeSkill { NONE, FISHING, FARMING }

    /**
     * Pairs an attribute supplier with a permanent amount; the supplier runs each time attribute()
     * is called, not when the enum constants are built.
     */
    public static final class Bonus {
        private final Supplier<Attribute> attribute;
        private final double permAmount;

        public Bonus(Supplier<Attribute> attribute, double permAmount) {
            this.attribute = attribute;
            this.permAmount = permAmount;
        }

        /**
         * Returns whatever the supplier yields, so callers must handle a null attribute.
         */
        @Nullable
        public Attribute attribute() { return this.attribute.get(); }

        public double permAmount() { return this.permAmount; }
    }

    /**
     * With twelve signs, one full cycle of the rotation takes 36 days.
     */
    public static final int DAYS_PER_SIGN = 3;
    public static final int BLESS_REFRESH = 40;

    private final String id;
    private final int colour;
    // Star positions as flat x,y pairs
    private final float[] nodes;
    // Constellation lines as flat pairs of star indices
    private final int[] edges;
    private final LifeSkill lifeSkill;
    private final List<Bonus> bonuses;

    ZodiacSign(String id, int colour, float[] nodes, int[] edges, LifeSkill lifeSkill, Bonus... bonuses) {
        this.id = id;
        this.colour = colour;
        this.nodes = nodes;
        this.edges = edges;
        this.lifeSkill = lifeSkill;
        // List.of makes an unmodifiable list and throws if any bonus is null.
        this.bonuses = List.of(bonuses);
    }

    public String id() { return this.id; }
    public int colour() { return this.colour; }
    public List<Bonus> bonuses() { return this.bonuses; }
    public LifeSkill lifeSkill() { return this.lifeSkill; }

    public int starCount() { return this.nodes.length / 2; }
    /**
     * Star i is stored at indices 2i and 2i+1, so i must be below starCount().
     */
    public float nodeX(int i) { return this.nodes[i * 2]; }
    public float nodeY(int i) { return this.nodes[i * 2 + 1]; }

    public int edgeCount() { return this.edges.length / 2; }
    /**
     * Both ends are star indices, meant to be passed to nodeX and nodeY.
     */
    public int edgeA(int e) { return this.edges[e * 2]; }
    public int edgeB(int e) { return this.edges[e * 2 + 1]; }

    public String nameKey() { return "constellation.goety_astrology." + this.id; }
    public String loreKey() { return "constellation.goety_astrology." + this.id + ".lore"; }

    public boolean inSeason(long day) { return current(day) == this; }

    public static ZodiacSign current(long day) {
        // floorDiv and floorMod keep negative days in range. Day 7 gives floorDiv 2, which is
        // GEMINI; day 36 gives 12 mod 12 = 0, which is ARIES; day -1 gives -1, and floorMod(-1,
        // 12) = 11, which is PISCES.
        return values()[(int) Math.floorMod(Math.floorDiv(day, DAYS_PER_SIGN), (long) values().length)];
    }

    /**
     * Linear scan; an unknown id, including null, returns null because sign.id.equals(id) is never
     * true.
     */
    @Nullable
    public static ZodiacSign byId(String id) {
        for (ZodiacSign sign : values()) {
            if (sign.id.equals(id)) return sign;
        }
        return null;
    }
}
