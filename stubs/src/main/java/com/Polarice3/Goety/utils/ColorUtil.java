// Stand-in for Goety's ColorUtil: an RGB colour as 0..1 floats.
package com.Polarice3.Goety.utils;

public class ColorUtil {
    public final float red;
    public final float green;
    public final float blue;

    public ColorUtil(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorUtil(int rgb) {
        this(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
    }
}
