// Stand-in for Goety's EverChargeSpell: a charging spell that keeps pulsing until released or out of shots.
package com.Polarice3.Goety.common.magic;

public abstract class EverChargeSpell extends ChargingSpell {
}
