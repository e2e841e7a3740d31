// Stand-in for Blaze3D's BufferBuilder: keeps the vertices written between begin and end, no GPU upload.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class BufferBuilder implements VertexConsumer {
    // One vertex: x y z, r g b a (0..255), u v, overlay u v, light u v, normal x y z.
    private final List<float[]> vertices = new ArrayList<>();
    private final float[] current = new float[16];
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;

    /**
     * The capacity is ignored, whereas Blaze3D's builder allocates a native buffer sized from it.
     */
    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public boolean m_85732_() { return building; }

    public void m_85730_() {
        building = false;
        vertices.clear();
    }

    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        RenderedBuffer out = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices.clear();
        return out;
    }

    @Nullable
    public RenderedBuffer m_231168_() {
        if (building && vertices.isEmpty()) {
            m_85730_();
            return null;
        }
        return m_231175_();
    }

    private BufferBuilder put(int at, float... values) {
        if (!building) throw new IllegalStateException("Not building!");
        System.arraycopy(values, 0, current, at, values.length);
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) { return put(0, (float) x, (float) y, (float) z); }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return put(3, r, g, b, a); }

    @Override
    public VertexConsumer m_7421_(float u, float v) { return put(7, u, v); }

    @Override
    public VertexConsumer m_7122_(int u, int v) { return put(9, u, v); }

    @Override
    public VertexConsumer m_7120_(int u, int v) { return put(11, u, v); }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) { return put(13, x, y, z); }

    /**
     * Each vertex is a copy of all 16 slots, whatever the format, and any slot not set carries
     * over from the previous vertex; the real builder packs only the format's elements into bytes.
     */
    @Override
    public void m_5752_() { vertices.add(put(0).current.clone()); }

    public static class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final List<float[]> vertices;
        private boolean released;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<float[]> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = vertices;
        }

        public void m_231200_() { released = true; }

        public VertexFormat.Mode mode() { return mode; }

        public List<float[]> vertices() { return vertices; }
    }
}
