// Stand-in for Minecraft's LerpingBossEvent: the client's boss bar, easing to a new progress over 100 ms.
package net.minecraft.client.gui.components;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    protected float f_93681_;
    protected long f_93682_;

    public LerpingBossEvent(UUID id, Component name, float progress, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
        this.f_93681_ = progress;
        this.f_146638_ = progress;
        this.f_93682_ = System.currentTimeMillis();
    }

    @Override
    public void m_142711_(float progress) {
        this.f_146638_ = m_142717_();
        this.f_93681_ = progress;
        this.f_93682_ = System.currentTimeMillis();
    }

    @Override
    public float m_142717_() {
        // Wall-clock time is used here, where Minecraft eases by its monotonic Util.getMillis.
        float f = Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - f_93682_) / 100.0F));
        return f_146638_ + f * (f_93681_ - f_146638_);
    }
}
