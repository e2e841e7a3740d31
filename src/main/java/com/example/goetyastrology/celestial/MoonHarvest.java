package com.example.goetyastrology.celestial;

/**
 * The client's copy of the Moon Harvest: whether the moon is hidden in this dimension. The server
 * sends it with ModNetwork.sendMoonHarvestState; StarChart reads it.
 */
public final class MoonHarvest {
    private static boolean clientHidden;

    private MoonHarvest() {}

    public static void setClientHidden(boolean hidden) {
        clientHidden = hidden;
    }

    public static boolean isClientHidden() {
        return clientHidden;
    }
}
