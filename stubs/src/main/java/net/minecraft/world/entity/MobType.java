// Stand-in for Minecraft's MobType: the creature type of a living entity (compared by identity).
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
