// Stand-in for Blaze3D's Window: a framebuffer size and a GUI scale, no real window.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width, height;
    private double guiScale = 1.0;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double m_85449_() { return guiScale; }

    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
