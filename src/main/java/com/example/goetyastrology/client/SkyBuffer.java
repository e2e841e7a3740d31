package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.BufferBuilder;

/** Hands the shared sky builder back in a state the next begin accepts. */
public final class SkyBuffer {
    private SkyBuffer() {}

    /**
     * Ends and releases a build a failure left open, then drops any batch left unreleased, so
     * the shared builder is reusable whatever happened.
     */
    public static void abandon(BufferBuilder bufferBuilder) {
        if (bufferBuilder.m_85732_()) {
            bufferBuilder.m_231175_().m_231200_();
        }
        bufferBuilder.m_85730_();
    }
}
