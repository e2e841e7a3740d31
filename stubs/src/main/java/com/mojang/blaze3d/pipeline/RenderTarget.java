// Stand-in for Blaze3D's RenderTarget: a framebuffer's ids, size and filter mode, no GL behind it.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextId = 1;
    public int f_83915_, f_83916_;
    public int f_83920_ = -1;
    protected int colorTextureId = -1;
    public int filterMode;

    protected RenderTarget(boolean useDepth) {
    }

    public int m_83975_() { return colorTextureId; }

    public void m_83941_(int width, int height, boolean clearError) {
        m_83930_();
        f_83915_ = width;
        f_83916_ = height;
        f_83920_ = nextId++;
        colorTextureId = nextId++;
        m_83936_(9728); // GL_NEAREST, as MC's createBuffers
    }

    public void m_83930_() { f_83920_ = colorTextureId = -1; }

    public void m_83936_(int filterMode) { this.filterMode = filterMode; }
}
