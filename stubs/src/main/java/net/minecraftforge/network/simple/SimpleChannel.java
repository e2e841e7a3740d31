// Stand-in for Forge's SimpleChannel: encodes each packet to bytes, decodes it and runs its handler in process, recording sends.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    // Stand-in record of one send: the target name, the players it reached (empty: to the server), the message and its size.
    public record Sent(String target, List<ServerPlayer> players, Object message, int bytes) { }

    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    // The server player whose client this process is; the launcher sets it, otherwise the server's first player.
    private static ServerPlayer clientPlayer;
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }
    public static void setClientPlayer(ServerPlayer player) { clientPlayer = player; }

    public static ServerPlayer clientPlayer() {
        if (clientPlayer != null && !clientPlayer.m_213877_()) return clientPlayer;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        return players.isEmpty() ? null : players.get(0);
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(index) || byType.containsKey(type)) throw new IllegalArgumentException("Duplicate packet " + index + " " + type + " on " + name);
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, handler);
        byType.put(type, codec);
        byId.put(index, codec);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        List<ServerPlayer> players = target.players();
        FriendlyByteBuf buf = encode(message);
        sent.add(new Sent(target.name(), players, message, buf.readableBytes()));
        ServerPlayer client = clientPlayer();
        // Unlike Forge, which writes to each target player's connection, the packet is decoded and
        // handled here at once, a single time in all. This happens only if the target reaches this
        // process's client player, or, when there is none, any player at all.
        if (client == null ? !players.isEmpty() : players.contains(client)) deliver(buf, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <MSG> void sendToServer(MSG message) {
        FriendlyByteBuf buf = encode(message);
        sent.add(new Sent("server", List.of(), message, buf.readableBytes()));
        // A server-bound packet is handled here at once in process, with the client player as
        // sender, which is null when no server or player exists.
        deliver(buf, NetworkDirection.PLAY_TO_SERVER, clientPlayer());
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.id());
        codec.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(FriendlyByteBuf bytes, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes.toByteArray());
        Codec<MSG> codec = (Codec<MSG>) byId.get(buf.readByte() & 0xFF);
        MSG decoded = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.handler().accept(decoded, () -> context);
    }

    // Stand-in inspection: every send on this channel, in order.
    public List<Sent> sent() { return sent; }
}
