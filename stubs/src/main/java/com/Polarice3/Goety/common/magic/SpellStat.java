// Stand-in for Goety's SpellStat: the per-cast levels a spell reads (potency, duration, range, radius).
package com.Polarice3.Goety.common.magic;

public class SpellStat {
    private final int potency;
    private final int duration;
    private final int range;
    private final double radius;

    public SpellStat(int potency, int duration, int range, double radius) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
    }

    public int getPotency() {
        return potency;
    }

    public int getDuration() {
        return duration;
    }

    public int getRange() {
        return range;
    }

    public double getRadius() {
        return radius;
    }
}
