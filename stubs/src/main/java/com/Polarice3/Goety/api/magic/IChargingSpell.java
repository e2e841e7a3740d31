// Stand-in for Goety's IChargingSpell: a spell that pulses every Cooldown() ticks while held.
package com.Polarice3.Goety.api.magic;

public interface IChargingSpell extends ISpell {
    int Cooldown();

    default int defaultCastUp() {
        return 0;
    }

    default int shotsNumber() {
        return 1;
    }
}
