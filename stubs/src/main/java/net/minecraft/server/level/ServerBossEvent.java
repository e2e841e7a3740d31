// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to a set of players; this process's client gets it on its overlay.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new HashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) { if (players.add(player)) send(player, false); }
    public void m_6539_(ServerPlayer player) { if (players.remove(player)) send(player, true); }

    @Override
    public void m_142711_(float progress) {
        if (progress == f_146638_) return;
        super.m_142711_(progress);
        players.forEach(p -> send(p, false));
    }

    // The boss-event packet, handled in process when it is for this process's client.
    private void send(ServerPlayer player, boolean remove) {
        if (player == SimpleChannel.clientPlayer()) Minecraft.m_91087_().f_91065_.m_93090_().update(this, remove);
    }
}
