/*
 * Saved per-level state for the lunatic moon: the active flag, the end time, a legacy tick count
 * and the last day a natural roll happened. Long.MIN_VALUE means an unset end time or day. start,
 * migrateEndDayTime and stop each leave the legacy count at zero.
 */
package com.example.goetyastrology.celestial;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class LunaticMoonData extends SavedData {
    private static final String ID = "goety_astrology_lunatic_moon";
    private static final String KEY_ACTIVE = "Active";
    private static final String KEY_END_DAY_TIME = "EndDayTime";
    private static final String KEY_LEGACY_TICKS = "TicksLeft";
    private static final String KEY_ROLLED_DAY = "LastRolledDay";

    private boolean active;
    private long endDayTime = Long.MIN_VALUE;
    private int legacyTicksLeft;
    private long lastRolledDay = Long.MIN_VALUE;

    public static LunaticMoonData get(ServerLevel level) {
        return level.m_8895_().m_164861_(LunaticMoonData::load, LunaticMoonData::new, ID);
    }

    public static LunaticMoonData load(CompoundTag tag) {
        LunaticMoonData data = new LunaticMoonData();
        data.active = tag.m_128471_(KEY_ACTIVE);
        // A missing end time loads as the sentinel, which makes shouldStop migrate from the legacy
        // count.
        data.endDayTime = tag.m_128441_(KEY_END_DAY_TIME) ? tag.m_128454_(KEY_END_DAY_TIME) : Long.MIN_VALUE;
        data.legacyTicksLeft = tag.m_128451_(KEY_LEGACY_TICKS);
        data.lastRolledDay = tag.m_128441_(KEY_ROLLED_DAY) ? tag.m_128454_(KEY_ROLLED_DAY) : Long.MIN_VALUE;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(KEY_ACTIVE, this.active);
        if (this.endDayTime != Long.MIN_VALUE) {
            tag.m_128356_(KEY_END_DAY_TIME, this.endDayTime);
        }
        // lastRolledDay is always written, even as the sentinel, and load reads it back unchanged.
        tag.m_128356_(KEY_ROLLED_DAY, this.lastRolledDay);
        return tag;
    }

    public boolean isActive() { return this.active; }

    public long getEndDayTime() { return this.endDayTime; }

    public boolean hasEndDayTime() { return this.endDayTime != Long.MIN_VALUE; }

    public int getLegacyTicksLeft() { return this.legacyTicksLeft; }

    /**
     * End 24000 at time 20000 gives 4000; any time past the end gives 0; the result is capped at
     * Integer.MAX_VALUE.
     */
    public int getTicksLeft(long currentDayTime) {
        if (!this.active || !this.hasEndDayTime()) return 0;
        long remaining = Math.max(0L, this.endDayTime - currentDayTime);
        return (int) Math.min(Integer.MAX_VALUE, remaining);
    }

    public void start(long endDayTime) {
        this.active = true;
        this.endDayTime = endDayTime;
        this.legacyTicksLeft = 0;
        this.m_77762_();
    }

    /**
     * Applies only to an active event with no end time yet, so the conversion happens once.
     */
    public void migrateEndDayTime(long endDayTime) {
        if (!this.active || this.hasEndDayTime()) return;
        this.endDayTime = endDayTime;
        this.legacyTicksLeft = 0;
        this.m_77762_();
    }

    public void stop() {
        this.active = false;
        this.endDayTime = Long.MIN_VALUE;
        this.legacyTicksLeft = 0;
        this.m_77762_();
    }

    /**
     * True whenever the stored day differs, so each new day number allows one roll.
     */
    public boolean canRoll(long day) { return this.lastRolledDay != day; }

    public void markRolled(long day) {
        this.lastRolledDay = day;
        this.m_77762_();
    }
}
