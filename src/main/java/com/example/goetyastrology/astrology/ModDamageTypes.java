package com.example.goetyastrology.astrology;

import com.example.goetyastrology.GoetyAstrology;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The mod's damage types (data files under data/goety_astrology/damage_type) and their sources. */
public final class ModDamageTypes {
    private ModDamageTypes() {}

    public static final ResourceKey<DamageType> STARLIGHT = key("starlight");
    public static final ResourceKey<DamageType> SWORD_WAVE = key("sword_wave");

    /** Starlight damage; the attacker (or nobody) is both the direct and the causing entity. */
    public static DamageSource starlight(Level level, @Nullable Entity attacker) {
        return source(level, STARLIGHT, attacker, attacker);
    }

    /** A Tyr's Edge wave cut: {@code direct} is the wave, {@code causing} who it is credited to. */
    public static DamageSource swordWave(Level level, Entity direct, Entity causing) {
        return source(level, SWORD_WAVE, direct, causing);
    }

    private static DamageSource source(Level level, ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), direct, causing);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(GoetyAstrology.MODID, name));
    }
}
