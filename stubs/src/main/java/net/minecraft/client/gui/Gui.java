// Stand-in for Minecraft's Gui: the HUD; only its boss bar overlay is stood in.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public BossHealthOverlay m_93090_() { return bossOverlay; }
}
