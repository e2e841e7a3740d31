// Stand-in for Minecraft's OverlayTexture: packing of the hurt/white-flash overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10);

    public static int m_118093_(int u, int v) { return u | v << 16; }

    public static int m_118090_(float whiteOverlay, boolean hurt) {
        return m_118093_((int) (whiteOverlay * 15.0F), hurt ? 3 : 10);
    }
}
