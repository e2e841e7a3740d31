// Stand-in for Minecraft's BakedQuad: four vertices as x y z u v, plus the face normal.
package net.minecraft.client.renderer.block.model;

public record BakedQuad(float[] vertices, float[] normal) {
}
