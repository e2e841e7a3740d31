// Stand-in for Minecraft's MobSpawnType: why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, EVENT, CONVERSION, REINFORCEMENT, TRIGGERED, SPAWN_EGG, COMMAND }
