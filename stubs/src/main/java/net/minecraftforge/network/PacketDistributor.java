// Stand-in for Forge's PacketDistributor: resolves a packet target to the server players it reaches.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("player", p -> List.of(p.get()));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>("dimension", k -> {
        ServerLevel level = server().m_129880_(k.get());
        return level == null ? List.of() : level.m_6907_();
    });
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("all", v -> server().m_6846_().m_11314_());
    private final String name;
    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(String name, Function<Supplier<T>, List<ServerPlayer>> resolver) {
        this.name = name;
        this.resolver = resolver;
    }

    private static MinecraftServer server() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) throw new IllegalStateException("No server is running");
        return server;
    }

    // Every player in the entity's level tracks it in the stand-in (no view distance).
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(name, () -> resolver.apply(input)); }
    public PacketTarget noArg() { return new PacketTarget(name, () -> resolver.apply(() -> null)); }

    public static class PacketTarget {
        private final String name;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(String name, Supplier<List<ServerPlayer>> players) {
            this.name = name;
            this.players = players;
        }

        public String name() { return name; }
        /**
         * Unlike Forge's PacketTarget, which only sends a packet, this one exposes the players it
         * reaches; each call resolves them again through the supplier and returns an unmodifiable
         * copy.
         */
        public List<ServerPlayer> players() { return List.copyOf(players.get()); }
    }
}
