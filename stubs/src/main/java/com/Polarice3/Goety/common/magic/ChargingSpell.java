// Stand-in for Goety's ChargingSpell: a spell whose result repeats every Cooldown() ticks while cast.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.IChargingSpell;

public abstract class ChargingSpell extends Spell implements IChargingSpell {
    @Override
    public int defaultCastDuration() {
        return 0;
    }
}
