// Stand-in for Minecraft's RenderType: a named quad pass (cached per texture) with a vertex format.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private static final Map<String, RenderType> CACHE = new HashMap<>();
    private final String name;
    private final VertexFormat format;

    protected RenderType(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    /**
     * The texture only becomes part of the cache key; no shader, texture or blend state is kept,
     * unlike Minecraft's composite render types.
     */
    static RenderType create(String name, VertexFormat format, @Nullable ResourceLocation texture) {
        String key = texture == null ? name : name + "[" + texture + "]";
        return CACHE.computeIfAbsent(key, k -> new RenderType(key, format) {});
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return create("entity_solid", DefaultVertexFormat.f_85812_, texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return create("entity_cutout_no_cull", DefaultVertexFormat.f_85812_, texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return create("entity_translucent", DefaultVertexFormat.f_85812_, texture);
    }

    public static RenderType m_110502_() { return create("lightning", DefaultVertexFormat.f_85815_, null); }

    public VertexFormat m_110508_() { return format; }

    public VertexFormat.Mode m_173186_() { return VertexFormat.Mode.QUADS; }

    /**
     * Gives just the name, with the texture in brackets for textured types, unlike Minecraft's
     * longer description of the render state.
     */
    @Override
    public String toString() { return name; }
}
