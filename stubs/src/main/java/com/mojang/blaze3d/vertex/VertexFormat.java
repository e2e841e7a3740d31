// Stand-in for Blaze3D's VertexFormat: the ordered element names of a vertex layout.
package com.mojang.blaze3d.vertex;

import com.google.common.collect.ImmutableList;

public class VertexFormat {
    private final ImmutableList<String> elements;

    public VertexFormat(String... elements) { this.elements = ImmutableList.copyOf(elements); }

    @Override
    public String toString() { return "format: " + elements; }

    public enum Mode { LINES, LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
