/*
 * Holds one saved flag per server level, whether the celestial activity is awake. get loads it or
 * creates it in the level's data storage, and setAwake marks it dirty so that it is written back
 * under one key.
 */
package com.example.goetyastrology.celestial;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class CelestialActivityData extends SavedData {
    private static final String ID = "goety_astrology_celestial_activity";
    private static final String KEY_AWAKE = "Awake";

    private boolean awake;

    public static CelestialActivityData get(ServerLevel level) {
        // The loader runs only when saved data exists; otherwise the no-argument constructor gives
        // a fresh instance with awake false.
        return level.m_8895_().m_164861_(CelestialActivityData::load, CelestialActivityData::new, ID);
    }

    public static CelestialActivityData load(CompoundTag tag) {
        CelestialActivityData data = new CelestialActivityData();
        // A tag without the key reads as false, so the level loads as asleep.
        data.awake = tag.m_128471_(KEY_AWAKE);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(KEY_AWAKE, this.awake);
        return tag;
    }

    public boolean isAwake() { return this.awake; }

    /**
     * Returns true only on a real change, which is also the only time the data is marked dirty.
     */
    public boolean setAwake(boolean awake) {
        if (this.awake == awake) return false;
        this.awake = awake;
        this.m_77762_();
        return true;
    }
}
