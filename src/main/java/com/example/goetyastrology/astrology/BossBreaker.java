package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstrologyConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Breaks the bosses named in {@link AstrologyConfig#blackHoleBossTargets()} for the black hole.
 *
 * <p>The "hit cooldown" it clears is the host's hurt immunity; the boss mods' own timers are not
 * known here, so they are left alone.
 */
public final class BossBreaker {
    /** The entity types the entries match, resolved once; may be cleared from the config thread. */
    private static volatile Set<EntityType<?>> resolved;

    private BossBreaker() {
    }

    /** Drops the resolved list so the next lookup reads the config again. */
    public static void clearCache() {
        resolved = null;
    }

    /** Whether the entity's type is one of the configured bosses. */
    public static boolean isTarget(Entity entity) {
        Set<EntityType<?>> cached = resolved;
        if (cached == null) {
            Set<String> entries = AstrologyConfig.blackHoleBossTargets();
            cached = new HashSet<>();
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                if (id != null && matches(id.toString(), entries)) cached.add(type);
            }
            resolved = cached;
        }
        return cached.contains(entity.m_6095_());
    }

    /** An entry with a colon is the exact id; one without is a substring of it (entries and ids
     *  are lower case). */
    private static boolean matches(String id, Set<String> entries) {
        for (String entry : entries) {
            if (entry.indexOf(':') >= 0 ? id.equals(entry) : id.contains(entry)) return true;
        }
        return false;
    }

    /**
     * One hit on a matched boss: the hurt immunity is cleared, a hit its isInvulnerableTo override
     * refuses is taken from its health directly, and at or below the execute fraction of its
     * maximum health it is killed outright.
     */
    public static void hurt(LivingEntity boss, DamageSource source, float amount) {
        boss.f_19802_ = 0;
        boolean landed = boss.m_6469_(source, amount);
        // A hit that killed it has already run its death.
        if (!boss.m_6084_()) return;
        if (!landed) boss.m_21153_(boss.m_21223_() - amount);
        double fraction = AstrologyConfig.blackHoleBossExecuteFraction();
        // 0 disables the execute.
        if (fraction > 0.0 && boss.m_21223_() <= fraction * boss.m_21233_()) boss.m_21153_(0.0F);
        if (boss.m_21224_()) boss.m_6667_(source);
    }
}
