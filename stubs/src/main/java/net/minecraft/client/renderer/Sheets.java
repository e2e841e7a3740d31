// Stand-in for Minecraft's Sheets: the render types for the block atlas.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    public static RenderType m_110792_() {
        return RenderType.create("entity_translucent_cull", DefaultVertexFormat.f_85812_, TextureAtlas.f_118259_);
    }
}
