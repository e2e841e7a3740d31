package com.example.goetyastrology.eclipse;

import com.example.goetyastrology.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A solar eclipse in one level: saved with the level, sent to its players, and over at
 * {@link #stop} or the next nightfall (CelestialTicker ends it then).
 */
public final class Eclipse {
    private static boolean clientActive;

    private Eclipse() {}

    /** Returns false when an eclipse already runs, so nothing is sent twice. */
    public static boolean start(ServerLevel level) {
        return change(level, true);
    }

    public static boolean stop(ServerLevel level) {
        return change(level, false);
    }

    private static boolean change(ServerLevel level, boolean active) {
        if (!Data.get(level).set(active)) return false;
        ModNetwork.sendEclipseState(level, active);
        return true;
    }

    /** On the client this is the last state the server sent (set through ClientEclipse). */
    public static boolean isActive(Level level) {
        if (level.f_46443_) return clientActive;
        return level instanceof ServerLevel serverLevel && Data.get(serverLevel).active;
    }

    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    /** The saved flag, one per level, in the pattern of LunaticMoonData and FalseSkyData. */
    public static final class Data extends SavedData {
        private static final String ID = "goety_astrology_eclipse";
        private static final String KEY_ACTIVE = "Active";
        private boolean active;

        static Data get(ServerLevel level) {
            return level.m_8895_().m_164861_(Data::load, Data::new, ID);
        }

        static Data load(CompoundTag tag) {
            Data data = new Data();
            data.active = tag.m_128471_(KEY_ACTIVE);
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_(KEY_ACTIVE, this.active);
            return tag;
        }

        /** True only on a real change, which is also the only time the data turns dirty. */
        boolean set(boolean active) {
            if (this.active == active) return false;
            this.active = active;
            this.m_77762_();
            return true;
        }
    }
}
