// Stand-in for Goety's MobUtil: alliance through ownership, summon lifespan and grounding.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class MobUtil {
    // Goety's default summon lifespan config value, in ticks.
    public static final int SUMMON_LIFESPAN = 600;

    private MobUtil() {
    }

    /** Same owner chain: one owns the other, or both answer to the same owner. */
    public static boolean areAllies(Entity first, Entity second) {
        if (first == null || second == null) {
            return false;
        }
        Entity ownerA = first instanceof IOwned owned && owned.getTrueOwner() != null ? owned.getTrueOwner() : first;
        Entity ownerB = second instanceof IOwned owned && owned.getTrueOwner() != null ? owned.getTrueOwner() : second;
        return first != second && ownerA == ownerB;
    }

    public static int getSummonLifespan(Level level) {
        return SUMMON_LIFESPAN;
    }

    public static void moveDownToGround(Entity entity) {
        Level level = entity.m_9236_();
        double x = entity.m_20185_();
        double z = entity.m_20189_();
        double y = Math.floor(entity.m_20186_());
        while (y > level.m_141937_() && level.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60795_()) {
            y--;
        }
        entity.m_6034_(x, y, z);
    }
}
