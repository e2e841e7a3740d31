// Stand-in for Goety's BrewEffect: a brew effect type with an id and colour, kept in a registry by id.
package com.Polarice3.Goety.common.effects.brew;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;

public abstract class BrewEffect {
    private static final Map<String, BrewEffect> BY_ID = new HashMap<>();
    private final String effectID;
    private final int color;

    protected BrewEffect(String effectID, int color) {
        this.effectID = effectID;
        this.color = color;
        BY_ID.put(effectID, this);
    }

    public static BrewEffect byId(String effectID) {
        return BY_ID.get(effectID);
    }

    public String getEffectID() {
        return effectID;
    }

    public int getColor() {
        return color;
    }

    public String getDescriptionId() {
        return "effect.goety." + effectID;
    }

    public abstract void applyEffect(LivingEntity target, int amplifier, int duration);
}
