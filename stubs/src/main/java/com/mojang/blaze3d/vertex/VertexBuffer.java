// Stand-in for Blaze3D's VertexBuffer: keeps an uploaded vertex count; draws are recorded with RenderSystem.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    private static VertexBuffer bound;
    private VertexFormat.Mode mode;
    private int vertexCount;
    private boolean closed;

    public VertexBuffer(Usage usage) {
    }

    public void m_85921_() { bound = this; }

    public static void m_85931_() { bound = null; }

    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (closed || bound != this) throw new IllegalStateException("VertexBuffer is closed or not bound");
        mode = buffer.mode();
        vertexCount = buffer.vertices().size();
        buffer.m_231200_();
    }

    /**
     * The matrices are ignored here, whereas Blaze3D's version loads them into the shader's
     * model-view and projection uniforms before drawing.
     */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        RenderSystem.recordDraw("vertex buffer", mode, vertexCount, shader);
    }

    @Override
    public void close() {
        closed = true;
        vertexCount = 0;
    }

    public enum Usage { STATIC, DYNAMIC }
}
