// Stand-in for Forge's NetworkRegistry: builds channels, checking that both sides accept the protocol version.
package net.minecraftforge.network;

import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "1";
        private Predicate<String> client = v -> true;
        private Predicate<String> server = v -> true;
        private ChannelBuilder(ResourceLocation name) { this.name = name; }
        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> client) {
            this.client = client;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> server) {
            this.server = server;
            return this;
        }

        // Client and server are the same build here, so each side must accept its own version.
        public SimpleChannel simpleChannel() {
            String v = version.get();
            if (!client.test(v) || !server.test(v)) throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            return new SimpleChannel(name);
        }
    }
}
