package com.example.goetyastrology.client;

import com.example.goetyastrology.celestial.LunaticMoon;

/** The lunatic moon on the client: the server's state becomes LunaticMoon's client flag. */
public final class ClientLunaticMoon {
    private ClientLunaticMoon() {}

    public static void onStateChanged(boolean active) {
        LunaticMoon.setClientActive(active);
    }
}
