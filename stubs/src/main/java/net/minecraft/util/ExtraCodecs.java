// Stand-in for Minecraft's ExtraCodecs: the Vector3f codec (a list of three floats).
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import org.joml.Vector3f;

public class ExtraCodecs {
    public static final Codec<Vector3f> f_252432_ = Codec.of(v -> {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(v.x()));
        a.add(new JsonPrimitive(v.y()));
        a.add(new JsonPrimitive(v.z()));
        return a;
    }, e -> {
        JsonArray a = e.getAsJsonArray();
        // Throws here; MC's codec returns an error result instead.
        if (a.size() != 3) throw new IllegalArgumentException("Vector3f needs 3 elements, got " + a);
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    });
}
