// Stand-in for Minecraft's MultiBufferSource: one BufferBuilder per render type; ending a batch counts what it drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder, new HashMap<>()); }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;
        protected final Map<RenderType, BufferBuilder> f_109905_;
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final Map<RenderType, Integer> drawn = new LinkedHashMap<>();

        public BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.f_109904_ = builder;
            this.f_109905_ = fixedBuffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder builder = building.get(type);
            if (builder != null) return builder;
            BufferBuilder chosen = f_109905_.getOrDefault(type, f_109904_);
            // A builder serves one type at a time: switching types flushes the previous one, as MC does.
            for (RenderType t : List.copyOf(building.keySet())) if (building.get(t) == chosen) m_109912_(t);
            chosen.m_166779_(type.m_173186_(), type.m_110508_());
            building.put(type, chosen);
            return chosen;
        }

        public void m_109911_() { List.copyOf(building.keySet()).forEach(this::m_109912_); }

        public void m_109912_(RenderType type) {
            BufferBuilder builder = building.remove(type);
            if (builder == null) return;
            BufferBuilder.RenderedBuffer buffer = builder.m_231168_();
            if (buffer == null) return;
            // Instead of uploading and drawing the buffer as Minecraft does, this stub only
            // records the draw and adds the vertex count to drawn.
            RenderSystem.recordDraw(type.toString(), buffer.mode(), buffer.vertices().size(), null);
            drawn.merge(type, buffer.vertices().size(), Integer::sum);
            buffer.m_231200_();
        }

        public Map<RenderType, Integer> drawn() { return drawn; }
    }
}
