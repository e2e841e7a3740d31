// Stand-in for Blaze3D's BufferUploader: "draws" a finished buffer by recording it with the current shader.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    private static BufferBuilder.RenderedBuffer last;

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        if (RenderSystem.getShader() == null) throw new IllegalStateException("No shader set for the draw");
        last = buffer;
        RenderSystem.recordDraw("immediate", buffer.mode(), buffer.vertices().size(), RenderSystem.getShader());
        buffer.m_231200_();
    }

    // Stand-in inspection: the last buffer drawn, with its vertices.
    public static BufferBuilder.RenderedBuffer lastUploaded() { return last; }
}
