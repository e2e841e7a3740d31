// Stand-in for Blaze3D's GlStateManager: remembers bound framebuffers and counts blits.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    private static int readFramebuffer, drawFramebuffer, blits;

    public enum SourceFactor { ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA, ZERO }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA, ZERO }

    public static int getBoundFramebuffer() { return drawFramebuffer; }

    // GL_READ_FRAMEBUFFER 0x8CA8, GL_DRAW_FRAMEBUFFER 0x8CA9; GL_FRAMEBUFFER binds both.
    public static void _glBindFramebuffer(int target, int id) {
        if (target != 0x8CA9) readFramebuffer = id;
        if (target != 0x8CA8) drawFramebuffer = id;
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0,
                                          int dstX1, int dstY1, int mask, int filter) {
        blits++;
    }
}
