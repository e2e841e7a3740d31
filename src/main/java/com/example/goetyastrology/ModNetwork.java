/*
 * Defines one Forge SimpleChannel and every packet the mod sends over it: two empty
 * client-to-server requests, plus server-to-client packets for sky states, tremors, screen cuts,
 * item-activation overlays and the Mercury Focus library. register() must run before any send, and
 * it gives each packet class an id in call order. The static send helpers pick a PacketDistributor
 * target and build the packet. The targets are one player, a dimension, or every player. Each
 * packet class pairs an encode and decode that must mirror each other with a handle that moves its
 * work onto the main thread through enqueueWork.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.example.goetyastrology.astrology.MercuryLibrary;
import com.example.goetyastrology.celestial.FalseSky;
import com.example.goetyastrology.celestial.MoonHarvest;
import com.example.goetyastrology.client.ClientEclipse;
import com.example.goetyastrology.client.ClientItemActivation;
import com.example.goetyastrology.client.ClientLunaticMoon;
import com.example.goetyastrology.client.ClientMercuryLibrary;
import com.example.goetyastrology.client.ClientScreenCut;
import com.example.goetyastrology.client.ClientSkyFlash;
import com.example.goetyastrology.client.ClientTremor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * All network packets for the mod, on one dedicated channel.
 */
public final class ModNetwork {

    /**
     * Both sides must report exactly this string or the channel refuses the connection. Change it
     * whenever a packet's wire layout or the registration order changes, because ids and layouts
     * would then no longer match an older peer.
     */
    private static final String PROTOCOL = "6";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("goety_astrology", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    private ModNetwork() {
    }

    public static void register() {
        // Ids come from this counter, so a packet's id is its position in this list, from
        // HaloTogglePacket as 0 to MoonHarvestSyncPacket as 10. Inserting or reordering a call
        // shifts every later id, so both sides must run the same sequence.
        int id = 0;
        CHANNEL.registerMessage(id++, HaloTogglePacket.class, HaloTogglePacket::encode, HaloTogglePacket::decode,
                HaloTogglePacket::handle);
        CHANNEL.registerMessage(id++, ItemActivationPacket.class, ItemActivationPacket::encode,
                ItemActivationPacket::decode, ItemActivationPacket::handle);
        CHANNEL.registerMessage(id++, EclipseSyncPacket.class, EclipseSyncPacket::encode, EclipseSyncPacket::decode,
                EclipseSyncPacket::handle);
        CHANNEL.registerMessage(id++, ScreenCutPacket.class, ScreenCutPacket::encode, ScreenCutPacket::decode,
                ScreenCutPacket::handle);
        CHANNEL.registerMessage(id++, TremorPacket.class, TremorPacket::encode, TremorPacket::decode,
                TremorPacket::handle);
        CHANNEL.registerMessage(id++, LunaticMoonSyncPacket.class, LunaticMoonSyncPacket::encode,
                LunaticMoonSyncPacket::decode, LunaticMoonSyncPacket::handle);
        CHANNEL.registerMessage(id++, TyrEdgeEmptySwingPacket.class, TyrEdgeEmptySwingPacket::encode,
                TyrEdgeEmptySwingPacket::decode, TyrEdgeEmptySwingPacket::handle);
        CHANNEL.registerMessage(id++, SkyFlashPacket.class, SkyFlashPacket::encode, SkyFlashPacket::decode,
                SkyFlashPacket::handle);
        CHANNEL.registerMessage(id++, MercuryLibrarySyncPacket.class, MercuryLibrarySyncPacket::encode,
                MercuryLibrarySyncPacket::decode, MercuryLibrarySyncPacket::handle);
        CHANNEL.registerMessage(id++, FalseSkySyncPacket.class, FalseSkySyncPacket::encode, FalseSkySyncPacket::decode,
                FalseSkySyncPacket::handle);
        CHANNEL.registerMessage(id++, MoonHarvestSyncPacket.class, MoonHarvestSyncPacket::encode,
                MoonHarvestSyncPacket::decode, MoonHarvestSyncPacket::handle);
    }

    /**
     * Push the player's Mercury Focus library (every learned effect, and which are selected) so
     * its picker screen can render it client-side.
     */
    public static void sendMercuryLibrary(ServerPlayer player, ItemStack focus) {
        // Each learned entry becomes one compound holding either a Mob or a Brew compound, plus a
        // Selected flag. MercuryLibrarySyncPacket.read parses exactly these keys, so the two must
        // be changed together.
        ListTag list = new ListTag();
        for (MercuryLibrary.Entry e : MercuryLibrary.learned(focus)) {
            CompoundTag t = new CompoundTag();
            // A mob effect wins if both are set. An entry with neither gets only Selected; on the
            // client it falls into the mob branch of read and is dropped if nothing loads from it.
            if (e.effect != null) t.m_128365_("Mob", e.effect.m_19555_(new CompoundTag()));
            else if (e.brew != null) t.m_128365_("Brew", e.brew.save(new CompoundTag()));
            t.m_128379_("Selected", e.selected);
            list.add(t);
        }
        CompoundTag out = new CompoundTag();
        // The whole list travels under the single key L, and read checks for L before it looks at
        // any entry.
        out.m_128365_("L", list);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new MercuryLibrarySyncPacket(out));
    }

    /** Shake every player within {@code radius} of {@code centre}, stronger the closer they are. */
    public static void sendTremor(ServerLevel level, Vec3 centre,
                                  double radius, int ticks, float strength) {
        // Every player in this level is measured against centre, and players beyond radius get no
        // packet.
        for (ServerPlayer p : level.m_6907_()) {
            double d = p.m_20182_().m_82554_(centre);
            if (d > radius) continue;
            // Falloff is linear in distance and is applied squared to strength. With radius 10 and
            // a player 5 away, falloff is 0.5 and the sent strength is strength × 0.25. A player
            // at exactly the radius still gets a packet, with strength 0.
            float falloff = (float) (1.0 - d / radius);
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                    new TremorPacket(ticks, strength * falloff * falloff));
        }
    }

    public static void sendScreenCut(ServerPlayer player, float angle) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ScreenCutPacket(angle));
    }

    public static void sendItemActivation(ServerPlayer player, ItemStack stack) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ItemActivationPacket(stack));
    }

    public static void sendEclipseState(ServerLevel level, boolean active) {
        // Broadcasts to every player in this level's dimension. The ServerPlayer overloads of this
        // and the other sky-state senders send the same packet to one player only, which updates a
        // single client without a broadcast.
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), new EclipseSyncPacket(active));
    }

    public static void sendEclipseState(ServerPlayer player, boolean active) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new EclipseSyncPacket(active));
    }

    public static void sendLunaticMoonState(ServerLevel level, boolean active) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), new LunaticMoonSyncPacket(active));
    }

    public static void sendSkyFlash(ServerLevel level, int rgb, int pulses, int intervalTicks, int flashTicks,
                                    float strength) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_),
                new SkyFlashPacket(rgb, pulses, intervalTicks, flashTicks, strength));
    }

    public static void sendLunaticMoonState(ServerPlayer player, boolean active) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new LunaticMoonSyncPacket(active));
    }

    public static void sendFalseSkyState(boolean active) {
        // Unlike the dimension-scoped sky states, this goes to every connected player, whatever
        // dimension they are in.
        CHANNEL.send(PacketDistributor.ALL.noArg(), new FalseSkySyncPacket(active));
    }

    public static void sendFalseSkyState(ServerPlayer player, boolean active) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FalseSkySyncPacket(active));
    }

    public static void sendMoonHarvestState(ServerLevel level, boolean hidden) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), new MoonHarvestSyncPacket(hidden));
    }

    public static void sendMoonHarvestState(ServerPlayer player, boolean hidden) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new MoonHarvestSyncPacket(hidden));
    }

    /** Client → server: toggle the sender's halo. */
    public static final class HaloTogglePacket {
        /**
         * Carries no data: the packet's arrival is itself the request, so encode writes nothing
         * and decode builds a fresh instance.
         */
        public static void encode(HaloTogglePacket msg, FriendlyByteBuf buf) {
        }

        public static HaloTogglePacket decode(FriendlyByteBuf buf) {
            return new HaloTogglePacket();
        }

        public static void handle(HaloTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The toggle is queued onto the main server thread instead of touching the player
            // directly in the handler.
            context.enqueueWork(() -> {
                // getSender is only set for packets received on the server, so the null check
                // keeps the toggle from running without a player.
                ServerPlayer player = context.getSender();
                if (player != null) HaloSkill.toggle(player);
            });
            // Marks the packet handled right away, before the queued work has run.
            context.setPacketHandled(true);
        }
    }

    /** Server → client: show the item-activation overlay for a stack. */
    public static final class ItemActivationPacket {
        private final ItemStack stack;

        public ItemActivationPacket(ItemStack stack) {
            this.stack = stack;
        }

        public static void encode(ItemActivationPacket msg, FriendlyByteBuf buf) {
            buf.m_130055_(msg.stack);
        }

        public static ItemActivationPacket decode(FriendlyByteBuf buf) {
            return new ItemActivationPacket(buf.m_130267_());
        }

        public static void handle(ItemActivationPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The nested supplier keeps ClientItemActivation from being referenced unless this
            // runs on the client dist, so on a dedicated server the handler does nothing.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientItemActivation.show(msg.stack)));
            context.setPacketHandled(true);
        }
    }

    /** Server → client: toggle the local eclipse sky. */
    public static final class EclipseSyncPacket {
        private final boolean active;

        public EclipseSyncPacket(boolean active) {
            this.active = active;
        }

        public static void encode(EclipseSyncPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.active);
        }

        public static EclipseSyncPacket decode(FriendlyByteBuf buf) {
            return new EclipseSyncPacket(buf.readBoolean());
        }

        public static void handle(EclipseSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientEclipse.onStateChanged(msg.active)));
            context.setPacketHandled(true);
        }
    }

    /** Server → client: show the screen cut at the given angle. */
    public static final class ScreenCutPacket {
        private final float angle;

        public ScreenCutPacket(float angle) {
            this.angle = angle;
        }

        public static void encode(ScreenCutPacket msg, FriendlyByteBuf buf) {
            buf.writeFloat(msg.angle);
        }

        public static ScreenCutPacket decode(FriendlyByteBuf buf) {
            return new ScreenCutPacket(buf.readFloat());
        }

        public static void handle(ScreenCutPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientScreenCut.show(msg.angle)));
            context.setPacketHandled(true);
        }
    }

    /** Client → server: the player swung the Tyr's Edge at nothing, so the wave fires anyway. */
    public static final class TyrEdgeEmptySwingPacket {
        public static void encode(TyrEdgeEmptySwingPacket msg, FriendlyByteBuf buf) {
        }

        public static TyrEdgeEmptySwingPacket decode(FriendlyByteBuf buf) {
            return new TyrEdgeEmptySwingPacket();
        }

        public static void handle(TyrEdgeEmptySwingPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player != null) TyrEdgeItem.tryFireWave(player, true);
            });
            context.setPacketHandled(true);
        }
    }

    /** Server → client: shake the screen for {@code ticks} at {@code strength}. */
    public static final class TremorPacket {
        private final int ticks;
        private final float strength;

        public TremorPacket(int ticks, float strength) {
            this.ticks = ticks;
            this.strength = strength;
        }

        public static void encode(TremorPacket msg, FriendlyByteBuf buf) {
            // The buffer carries no field names: decode must read ticks and then strength, in the
            // same order they are written here.
            buf.m_130130_(msg.ticks);
            buf.writeFloat(msg.strength);
        }

        public static TremorPacket decode(FriendlyByteBuf buf) {
            return new TremorPacket(buf.m_130242_(), buf.readFloat());
        }

        public static void handle(TremorPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientTremor.shake(msg.ticks, msg.strength)));
            context.setPacketHandled(true);
        }
    }

    /** Server → client: flash the sky. */
    public static final class SkyFlashPacket {
        private final int rgb;
        private final int pulses;
        private final int intervalTicks;
        private final int flashTicks;
        private final float strength;

        public SkyFlashPacket(int rgb, int pulses, int intervalTicks, int flashTicks, float strength) {
            this.rgb = rgb;
            this.pulses = pulses;
            this.intervalTicks = intervalTicks;
            this.flashTicks = flashTicks;
            this.strength = strength;
        }

        public static void encode(SkyFlashPacket msg, FriendlyByteBuf buf) {
            // Four ints are written, then one float. Decode's constructor arguments are evaluated
            // left to right, which keeps rgb, pulses, intervalTicks and flashTicks in their own
            // slots.
            buf.m_130130_(msg.rgb);
            buf.m_130130_(msg.pulses);
            buf.m_130130_(msg.intervalTicks);
            buf.m_130130_(msg.flashTicks);
            buf.writeFloat(msg.strength);
        }

        public static SkyFlashPacket decode(FriendlyByteBuf buf) {
            return new SkyFlashPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readFloat());
        }

        public static void handle(SkyFlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientSkyFlash.start(msg.rgb, msg.pulses, msg.intervalTicks, msg.flashTicks, msg.strength)));
            context.setPacketHandled(true);
        }
    }

    /** Server → client: is the false sky active? */
    public static final class FalseSkySyncPacket {
        private final boolean active;

        public FalseSkySyncPacket(boolean active) {
            this.active = active;
        }

        public static void encode(FalseSkySyncPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.active);
        }

        public static FalseSkySyncPacket decode(FriendlyByteBuf buf) {
            return new FalseSkySyncPacket(buf.readBoolean());
        }

        public static void handle(FalseSkySyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // Calls FalseSky directly rather than through DistExecutor, so FalseSky is referenced
            // on whichever side receives the packet.
            context.enqueueWork(() -> FalseSky.setClientActive(msg.active));
            context.setPacketHandled(true);
        }
    }

    /** Dimension-scoped: hides the moon during the Moon Harvest. */
    public static final class MoonHarvestSyncPacket {
        private final boolean hidden;

        public MoonHarvestSyncPacket(boolean hidden) {
            this.hidden = hidden;
        }

        public static void encode(MoonHarvestSyncPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.hidden);
        }

        public static MoonHarvestSyncPacket decode(FriendlyByteBuf buf) {
            return new MoonHarvestSyncPacket(buf.readBoolean());
        }

        public static void handle(MoonHarvestSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // Like the false-sky packet, this calls MoonHarvest directly without a dist check.
            context.enqueueWork(() -> MoonHarvest.setClientHidden(msg.hidden));
            context.setPacketHandled(true);
        }
    }

    /** Server → client: the Mercury Focus library for the picker screen. */
    public static final class MercuryLibrarySyncPacket {
        private final CompoundTag payload;

        public MercuryLibrarySyncPacket(CompoundTag payload) {
            this.payload = payload;
        }

        public static void encode(MercuryLibrarySyncPacket msg, FriendlyByteBuf buf) {
            // The whole library compound is written as one tag, in the layout built by
            // sendMercuryLibrary.
            buf.m_130079_(msg.payload);
        }

        public static MercuryLibrarySyncPacket decode(FriendlyByteBuf buf) {
            return new MercuryLibrarySyncPacket(buf.m_130260_());
        }

        public static void handle(MercuryLibrarySyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ClientMercuryLibrary.set(read(msg.payload))));
            context.setPacketHandled(true);
        }

        /**
         * Turns the L list back into entries. It returns an empty list when the payload is null or
         * has no L list (NBT type 9). L is then fetched as a list of compounds (type 10).
         */
        private static List<MercuryLibrary.Entry> read(CompoundTag payload) {
            List<MercuryLibrary.Entry> list = new ArrayList<>();
            if (payload == null || !payload.m_128425_("L", 9)) return list;
            ListTag arr = payload.m_128437_("L", 10);
            for (int i = 0; i < arr.size(); i++) {
                CompoundTag t = arr.m_128728_(i);
                // Selected is read before the branch so it applies to brew and mob entries alike.
                boolean selected = t.m_128471_("Selected");
                // A Brew compound takes priority. An entry whose brew loads as null is dropped, so
                // the client's list can be shorter than the server's.
                if (t.m_128425_("Brew", 10)) {
                    BrewEffectInstance brew =
                            BrewEffectInstance.load(t.m_128469_("Brew"));
                    if (brew != null) list.add(new MercuryLibrary.Entry(null, brew, selected));
                } else {
                    // Without a Brew, the mob effect loads from the Mob compound, or from the
                    // entry tag itself when there is no Mob compound, so a flat entry layout is
                    // also accepted. A null result is skipped.
                    MobEffectInstance mob = MobEffectInstance.m_19560_(
                            t.m_128425_("Mob", 10) ? t.m_128469_("Mob") : t);
                    if (mob != null) list.add(new MercuryLibrary.Entry(mob, selected));
                }
            }
            return list;
        }
    }

    /** Server → client: toggle the lunatic moon effects. */
    public static final class LunaticMoonSyncPacket {
        private final boolean active;

        public LunaticMoonSyncPacket(boolean active) {
            this.active = active;
        }

        public static void encode(LunaticMoonSyncPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.active);
        }

        public static LunaticMoonSyncPacket decode(FriendlyByteBuf buf) {
            return new LunaticMoonSyncPacket(buf.readBoolean());
        }

        public static void handle(LunaticMoonSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientLunaticMoon.onStateChanged(msg.active)));
            context.setPacketHandled(true);
        }
    }
}
