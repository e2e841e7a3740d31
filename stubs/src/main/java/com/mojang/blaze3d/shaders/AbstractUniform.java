// Stand-in for Blaze3D's AbstractUniform: the setters; this base ignores values (an unknown uniform).
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    protected void set(float... values) {
    }

    public void m_5985_(float x) { set(x); }

    public void m_7971_(float x, float y) { set(x, y); }

    public void m_5889_(float x, float y, float z) { set(x, y, z); }
}
