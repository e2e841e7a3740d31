// Stand-in for Minecraft's ClientTooltipComponent: one measured, drawable tooltip line.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public interface ClientTooltipComponent {
    int m_142103_();

    default void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffer) {
    }
}
