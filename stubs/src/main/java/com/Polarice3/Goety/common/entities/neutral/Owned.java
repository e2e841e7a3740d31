// Stand-in for Goety's Owned: a creature with an owner and an optional limited life in ticks.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    /**
     * Owner and lifespan live only in these fields and are never saved, unlike Goety's Owned,
     * which stores its owner's UUID.
     */
    private LivingEntity owner;
    private boolean limitedLife;
    private int lifeTicks;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public LivingEntity getTrueOwner() {
        return owner;
    }

    @Override
    public void setTrueOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public void setLimitedLife(int ticks) {
        this.limitedLife = true;
        this.lifeTicks = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (limitedLife && !m_9236_().f_46443_ && --lifeTicks <= 0) {
            m_146870_();
        }
    }
}
