// Stand-in for Minecraft's ShaderInstance: reads shaders/core/<name>.json (and its programs' presence) and keeps uniforms.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        this(id.toString(), format);
        JsonObject root;
        try (Reader reader = open(provider, id.m_135827_(), id.m_135815_() + ".json")) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader json for " + id + ": " + e.getMessage(), e);
        }
        for (String stage : new String[] {"vertex", "fragment"}) {
            if (!root.has(stage)) throw new IOException("Shader " + id + " names no " + stage + " program");
            ResourceLocation program = new ResourceLocation(root.get(stage).getAsString());
            // Program files are only opened and closed, not compiled and linked as in Minecraft,
            // so GLSL errors go unnoticed.
            open(provider, program.m_135827_(), program.m_135815_() + (stage.equals("vertex") ? ".vsh" : ".fsh")).close();
        }
        if (!root.has("uniforms")) return;
        for (JsonElement element : root.getAsJsonArray("uniforms")) {
            JsonObject u = element.getAsJsonObject();
            float[] values = new float[u.has("values") ? u.getAsJsonArray("values").size() : 0];
            for (int i = 0; i < values.length; i++) values[i] = u.getAsJsonArray("values").get(i).getAsFloat();
            // Only the name and float values are kept; the declared type and count are ignored,
            // where Minecraft builds an int or float uniform of that type and count.
            uniforms.put(u.get("name").getAsString(), new Uniform(u.get("name").getAsString(), values));
        }
    }

    // A built-in vanilla core shader (the stand-in ships no vanilla assets).
    public ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    private static Reader open(ResourceProvider provider, String namespace, String file) throws IOException {
        ResourceLocation location = new ResourceLocation(namespace, "shaders/core/" + file);
        return new InputStreamReader(provider.m_213713_(location)
                .orElseThrow(() -> new FileNotFoundException(location.toString())).m_215507_(), StandardCharsets.UTF_8);
    }

    // MC answers a dummy for undeclared names; the stand-in keeps those values too, so a run can read them.
    public AbstractUniform m_173356_(String uniform) {
        return uniforms.computeIfAbsent(uniform, n -> new Uniform(n, new float[0]));
    }

    public Map<String, Uniform> uniforms() { return uniforms; }

    @Override
    public void close() { uniforms.clear(); }
}
