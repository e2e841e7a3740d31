// Stand-in for Blaze3D's DefaultVertexFormat: the built-in layouts by element names.
package com.mojang.blaze3d.vertex;

/**
 * These formats hold only element names, whereas the real ones hold typed elements with byte
 * offsets.
 */
public class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
    public static final VertexFormat f_85817_ = new VertexFormat("Position", "UV0");
    public static final VertexFormat f_85818_ = new VertexFormat("Position", "Color", "UV0");
    public static final VertexFormat f_85820_ = new VertexFormat("Position", "Color", "UV0", "UV2");
}
