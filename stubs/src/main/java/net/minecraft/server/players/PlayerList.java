// Stand-in for Minecraft's PlayerList: the players of every level of the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        List<ServerPlayer> out = new ArrayList<>();
        // Gathers the players from the levels on each call; MC keeps its own list of joined
        // players.
        for (ServerLevel level : server.m_129785_()) {
            out.addAll(level.m_6907_());
        }
        return out;
    }
}
