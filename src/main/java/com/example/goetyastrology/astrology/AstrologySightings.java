package com.example.goetyastrology.astrology;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * What a player has sighted through the telescope: signs (learned for good) and celestial bodies.
 * Kept in the player's persisted Forge data, so it is saved with the player and outlives death.
 */
public final class AstrologySightings {
    private static final String TAG = "goety_astrology:sightings";

    private AstrologySightings() {
    }

    public static boolean hasSign(Player player, ZodiacSign sign) {
        return sightings(player).m_128471_("sign." + sign.id());
    }

    public static boolean hasSighted(Player player, CelestialBody body) {
        return sightings(player).m_128471_("body." + body.name());
    }

    public static void sight(Player player, ZodiacSign sign) {
        record(player, "sign." + sign.id());
    }

    public static void sight(Player player, CelestialBody body) {
        record(player, "body." + body.name());
    }

    private static void record(Player player, String key) {
        CompoundTag tag = sightings(player);
        tag.m_128379_(key, true);
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128365_(TAG, tag);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static CompoundTag sightings(Player player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128469_(TAG);
    }
}
