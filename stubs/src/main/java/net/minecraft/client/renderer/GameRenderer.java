// Stand-in for Minecraft's GameRenderer: the main camera and the built-in core shaders.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    private static ShaderInstance positionColorShader = new ShaderInstance("position_color", DefaultVertexFormat.f_85815_);
    private static ShaderInstance positionTexShader = new ShaderInstance("position_tex", DefaultVertexFormat.f_85817_);
    private static ShaderInstance f_172598_ = new ShaderInstance("rendertype_text", DefaultVertexFormat.f_85820_);
    private final Camera mainCamera = new Camera();
    private ItemStack itemActivationItem;

    public Camera m_109153_() { return mainCamera; }

    // MC shows the stack's pop-up (as a totem's) for 40 ticks; the stand-in keeps the stack shown last.
    public void m_109113_(ItemStack stack) { itemActivationItem = stack; }
    public ItemStack itemActivationItem() { return itemActivationItem; }

    public static ShaderInstance m_172811_() { return positionColorShader; }

    public static ShaderInstance m_172817_() { return positionTexShader; }
}
