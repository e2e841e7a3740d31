// Stand-in for Minecraft's GuiGraphics: keeps the fills, blits, strings, tooltips and scissor it is given.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Text> strings = new ArrayList<>();
    private final List<Tooltip> tooltips = new ArrayList<>();

    public record Fill(int x0, int y0, int x1, int y1, int color, int[] scissor) {}
    // texture is the ResourceLocation or TextureAtlasSprite that was blitted.
    public record Blit(Object texture, int x, int y, float u, float v, int width, int height, int[] scissor) {}
    public record Text(String text, int x, int y, int color, boolean shadow) {}
    public record Tooltip(List<Component> lines, int x, int y) {}

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }
    public void m_280509_(int x0, int y0, int x1, int y1, int color) { fills.add(new Fill(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), color, scissors.peek())); }
    /**
     * blitOffset is ignored here, and u and v are recorded as 0 rather than taken from the sprite.
     */
    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) { blits.add(new Blit(sprite, x, y, 0, 0, width, height, scissors.peek())); }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int texWidth, int texHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, scissors.peek()));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        strings.add(new Text(text.getString(), x, y, color, shadow));
        return font.m_272191_(text.m_7532_(), x, y, color, shadow, pose.m_85850_().m_252922_(), bufferSource,
                Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    // As in MC: each line becomes a ClientTextTooltip drawn 12 px right of and above the cursor.
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int x = mouseX + 12, y = mouseY - 12;
        tooltips.add(new Tooltip(List.copyOf(lines), x, y));
        for (Component line : lines) {
            ClientTextTooltip tip = new ClientTextTooltip(line.m_7532_());
            tip.m_142440_(font, x, y, pose.m_85850_().m_252922_(), bufferSource);
            // Unlike Minecraft, no 2 px gap follows the first line, and the position is never
            // moved back inside the screen.
            y += tip.m_142103_();
        }
    }

    public void m_280588_(int x0, int y0, int x1, int y1) {
        // The rectangle is pushed as given, where Minecraft intersects it with the one on top, so
        // a nested scissor here can reach outside its parent.
        scissors.push(new int[]{x0, y0, x1, y1});
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public List<Fill> fills() { return fills; }
    public List<Blit> blits() { return blits; }
    public List<Text> strings() { return strings; }
    public int scissorDepth() { return scissors.size(); }
}
