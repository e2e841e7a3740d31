// Stand-in for Minecraft's ClientTextTooltip: a text tooltip line drawn through the Font.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence f_169936_;

    public ClientTextTooltip(FormattedCharSequence text) { this.f_169936_ = text; }

    @Override
    public int m_142103_() { return 10; }

    // Mixins are not applied by the stand-in, so this is always the vanilla path: shadowed white text.
    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffer) { font.m_272191_(f_169936_, x, y, -1, true, pose, buffer, Font.DisplayMode.NORMAL, 0, 0xF000F0); }
}
