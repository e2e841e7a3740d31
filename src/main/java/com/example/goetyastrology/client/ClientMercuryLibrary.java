package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MercuryLibrary;

import java.util.List;

/** The last Mercury Focus library the server sent, in server order, for the picker screen; never null. */
public final class ClientMercuryLibrary {
    private static List<MercuryLibrary.Entry> entries = List.of();

    private ClientMercuryLibrary() {}

    /** Swaps the list rather than changing it, so a list already handed out stays as it was. */
    public static void set(List<MercuryLibrary.Entry> entries) {
        ClientMercuryLibrary.entries = entries == null ? List.of() : entries;
    }

    public static List<MercuryLibrary.Entry> get() {
        return entries;
    }

    public static void clear() {
        entries = List.of();
    }
}
