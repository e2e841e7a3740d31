/*
 * Saved per-level state for the false sky: whether it was active, and the last day it was active.
 * Long.MIN_VALUE marks that day as unset and is never written to the save.
 */
package com.example.goetyastrology.celestial;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class FalseSkyData extends SavedData {
    private static final String ID = "goety_astrology_false_sky";
    private static final String KEY_ACTIVE = "Active";
    private static final String KEY_RESUME_AFTER_DAY = "ResumeAfterDay";

    private boolean active;
    private long resumeAfterDay = Long.MIN_VALUE;

    public static FalseSkyData get(ServerLevel level) {
        return level.m_8895_().m_164861_(FalseSkyData::load, FalseSkyData::new, ID);
    }

    public static FalseSkyData load(CompoundTag tag) {
        FalseSkyData data = new FalseSkyData();
        data.active = tag.m_128471_(KEY_ACTIVE);
        // A missing key falls back to the unset sentinel.
        data.resumeAfterDay = tag.m_128441_(KEY_RESUME_AFTER_DAY) ? tag.m_128454_(KEY_RESUME_AFTER_DAY) : Long.MIN_VALUE;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(KEY_ACTIVE, this.active);
        // Leaving out the sentinel means a reload restores the unset state.
        if (this.resumeAfterDay != Long.MIN_VALUE) {
            tag.m_128356_(KEY_RESUME_AFTER_DAY, this.resumeAfterDay);
        }
        return tag;
    }

    public boolean wasActive() { return this.active; }

    /**
     * The data is marked dirty only on a real change, so calling this every tick does not force
     * saves.
     */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            this.m_77762_();
        }
    }

    public boolean hasResumeAfterDay() { return this.resumeAfterDay != Long.MIN_VALUE; }

    public long getResumeAfterDay() { return this.resumeAfterDay; }

    public void setResumeAfterDay(long day) {
        if (this.resumeAfterDay != day) {
            this.resumeAfterDay = day;
            this.m_77762_();
        }
    }
}
