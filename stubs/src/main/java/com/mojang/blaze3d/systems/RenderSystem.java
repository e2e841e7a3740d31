// Stand-in for Blaze3D's RenderSystem: keeps the GL-like state (shader, blend, depth, cull, colour, textures) and counts draws.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Unlike Blaze3D, nothing here checks for the render thread or queues calls from other threads,
 * and the blend, depth and cull setters only store a flag rather than passing it to
 * GlStateManager.
 */
public class RenderSystem {
    private static final Map<ResourceLocation, Integer> TEXTURE_IDS = new HashMap<>();
    private static final int[] shaderTextures = new int[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Matrix4f projection = new Matrix4f();
    private static ShaderInstance shader;
    private static boolean blend, depthTest, depthMask = true, cull = true;
    private static SourceFactor srcFactor = SourceFactor.ONE;
    private static DestFactor dstFactor = DestFactor.ZERO;
    private static int drawCalls;
    private static long verticesDrawn;
    private static Draw lastDraw;
    private static final ArrayDeque<Draw> recentDraws = new ArrayDeque<>();

    public record Draw(String source, VertexFormat.Mode mode, int vertices, @Nullable ShaderInstance shader,
                       boolean blend, SourceFactor src, DestFactor dst, float[] color) {
    }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(SourceFactor src, DestFactor dst) { srcFactor = src; dstFactor = dst; }

    public static void defaultBlendFunc() { blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA); }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean mask) { depthMask = mask; }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    @Nullable
    public static ShaderInstance getShader() { return shader; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int slot, int textureId) { shaderTextures[slot] = textureId; }

    // Ids for locations come from a stand-in table (MC's TextureManager would load the texture).
    public static void setShaderTexture(int slot, ResourceLocation texture) {
        shaderTextures[slot] = TEXTURE_IDS.computeIfAbsent(texture, t -> 1000 + TEXTURE_IDS.size());
    }

    public static int getShaderTexture(int slot) { return shaderTextures[slot]; }

    public static Matrix4f getProjectionMatrix() { return projection; }

    /**
     * Blaze3D's RenderSystem has no such method; the stub's uploaders call it where a GL draw
     * would go.
     */
    public static void recordDraw(String source, VertexFormat.Mode mode, int vertices, @Nullable ShaderInstance with) {
        drawCalls++;
        verticesDrawn += vertices;
        lastDraw = new Draw(source, mode, vertices, with, blend, srcFactor, dstFactor, shaderColor.clone());
        recentDraws.addLast(lastDraw);
        if (recentDraws.size() > 64) recentDraws.removeFirst();
    }

    public static int drawCalls() { return drawCalls; }

    @Nullable
    public static Draw lastDraw() { return lastDraw; }

    // Stand-in inspection: the last 64 draws, oldest first.
    public static List<Draw> recentDraws() { return List.copyOf(recentDraws); }
}
