// Stand-in for Blaze3D's Uniform: a named shader uniform that keeps the last values set.
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final String name;
    private float[] values;

    public Uniform(String name, float[] initial) {
        this.name = name;
        this.values = initial.clone();
    }

    @Override
    protected void set(float... values) { this.values = values.clone(); }

    public float[] values() { return values.clone(); }
}
