package com.example.goetyastrology;

import net.minecraft.world.entity.MobType;

/** The mod's creature types. */
public final class ModMobType {
    private ModMobType() {}

    /** The Sirius wolf's and Ursa Major bear's type; nothing compares against it yet. */
    public static final MobType STAR_SERVANT = new MobType();
}
