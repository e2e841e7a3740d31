// Stand-in for Minecraft's MultiPlayerGameMode: hands the player's menu button clicks to the server side.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    private final List<int[]> buttonClicks = new ArrayList<>();

    // As the server does on a button click packet: the open menu with that id gets the click (in process).
    public void m_105208_(int containerId, int buttonId) {
        buttonClicks.add(new int[]{containerId, buttonId});
        ServerPlayer player = SimpleChannel.clientPlayer();
        if (player != null && player.f_36096_ != null && player.f_36096_.f_38840_ == containerId) {
            player.f_36096_.m_6366_(player, buttonId);
        }
    }
}
