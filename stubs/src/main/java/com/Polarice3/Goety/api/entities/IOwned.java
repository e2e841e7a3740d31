// Stand-in for Goety's IOwned: a creature that answers to an owner and may have a limited life.
package com.Polarice3.Goety.api.entities;

import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    LivingEntity getTrueOwner();

    void setTrueOwner(LivingEntity owner);

    void setLimitedLife(int ticks);
}
