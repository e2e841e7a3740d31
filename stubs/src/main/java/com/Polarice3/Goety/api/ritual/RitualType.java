// Stand-in for Goety's RitualType: the registry of ritual types by name.
package com.Polarice3.Goety.api.ritual;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RitualType {
    private static final Map<String, IRitualType> TYPES = new LinkedHashMap<>();

    private RitualType() {
    }

    public static void addRitualType(String name, IRitualType type) {
        TYPES.put(name, type);
    }

    public static IRitualType getRitualType(String name) {
        return TYPES.get(name);
    }
}
