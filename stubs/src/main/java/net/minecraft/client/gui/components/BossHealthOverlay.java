// Stand-in for Minecraft's BossHealthOverlay: the client's boss bars, stacked from the top; Forge's event may take over each.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class BossHealthOverlay {
    final Map<UUID, LerpingBossEvent> f_93699_ = new LinkedHashMap<>();

    // Stand-in for the boss-event packet: adds or updates the bar of a server event, or removes it.
    public void update(BossEvent from, boolean remove) {
        UUID id = from.m_18860_();
        if (remove) f_93699_.remove(id);
        else if (f_93699_.containsKey(id)) f_93699_.get(id).m_142711_(from.m_142717_());
        else f_93699_.put(id, new LerpingBossEvent(id, from.m_18861_(), from.m_142717_(), from.m_18862_(), from.m_18863_()));
    }

    public void m_93703_() { f_93699_.clear(); }

    // As in MC: 182-wide bars centred from y 12 (the default draws just the filled part).
    public void m_280652_(GuiGraphics graphics) {
        Minecraft mc = Minecraft.m_91087_();
        int y = 12;
        for (LerpingBossEvent bar : f_93699_.values()) {
            int x = mc.m_91268_().m_85445_() / 2 - 91;
            var event = new CustomizeGuiOverlayEvent.BossEventProgress(mc.m_91268_(), graphics, mc.m_91296_(), bar, x, y, 10 + mc.f_91062_.f_92710_);
            if (!MinecraftForge.EVENT_BUS.post(event)) graphics.m_280509_(x, y, x + (int) (bar.m_142717_() * 182.0F), y + 5, 0xFFFFFFFF);
            y += event.getIncrement();
        }
    }
}
