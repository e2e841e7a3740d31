package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModNetwork.*;
import com.example.goetyastrology.client.*;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class NetworkTest {
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static <T> T lastSent(Class<T> type) {
        List<?> sent = ModNetwork.CHANNEL.sent().stream().map(s -> s.message()).filter(type::isInstance).toList();
        return sent.isEmpty() ? null : type.cast(sent.get(sent.size() - 1));
    }

    @Test
    void everyPacketSurvivesEncodeDecodeAndIsHandled() throws Exception {
        StandInLauncher.start();
        ServerPlayer player = StandInLauncher.player();
        CompoundTag payload = new CompoundTag();
        payload.m_128405_("N", 7);
        // Distinct values, so a swapped field shows.
        Object[] packets = {new HaloTogglePacket(), new ItemActivationPacket(new ItemStack(Items.f_42415_, 3)),
                new EclipseSyncPacket(true), new ScreenCutPacket(37.5F), new TremorPacket(12, 0.75F),
                new LunaticMoonSyncPacket(true), new TyrEdgeEmptySwingPacket(), new SkyFlashPacket(0x123456, 2, 7, 5, 0.4F),
                new MercuryLibrarySyncPacket(payload), new FalseSkySyncPacket(true), new MoonHarvestSyncPacket(true)};
        for (Object msg : packets) {
            Class<?> type = msg.getClass();
            FriendlyByteBuf buf = new FriendlyByteBuf();
            type.getMethod("encode", type, FriendlyByteBuf.class).invoke(null, msg, buf);
            Object back = type.getMethod("decode", FriendlyByteBuf.class).invoke(null, buf);
            assertEquals(0, buf.readableBytes(), type.getSimpleName());
            for (Field f : type.getDeclaredFields()) {
                Object a = field(msg, f.getName()), b = field(back, f.getName());
                if (a instanceof ItemStack s) assertTrue(ItemStack.m_41728_(s, (ItemStack) b));
                else assertEquals(a, b, type.getSimpleName() + "." + f.getName());
            }
            if (msg instanceof HaloTogglePacket || msg instanceof TyrEdgeEmptySwingPacket) ModNetwork.CHANNEL.sendToServer(msg);
            else ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
        }
    }

    @Test
    void tremorReachesPlayersInRadiusWithSquaredFalloffAndShakesTheCamera() throws Exception {
        StandInLauncher.start();
        ServerPlayer near = StandInLauncher.player();
        ServerLevel level = near.m_284548_();
        ServerPlayer far = new ServerPlayer(level, "Far");
        far.m_6034_(0.5, 64, 16.0);
        level.m_7967_(far);
        int before = ModNetwork.CHANNEL.sent().size();
        ModNetwork.sendTremor(level, near.m_20182_().m_82520_(0, 0, 5), 10, 20, 8.0F);
        var sent = ModNetwork.CHANNEL.sent().subList(before, ModNetwork.CHANNEL.sent().size());
        assertEquals(1, sent.size());
        assertEquals(List.of(near), sent.get(0).players());
        assertEquals(2.0F, (float) field(sent.get(0).message(), "strength"), 1e-5);
        var camera = Minecraft.m_91087_().f_91063_.m_109153_();
        StandInLauncher.frame(0.5F);
        assertNotEquals(0.0F, camera.m_90590_() - Minecraft.m_91087_().f_91074_.m_146908_());
        StandInLauncher.tick(20);
        StandInLauncher.frame(0.5F);
        assertEquals(Minecraft.m_91087_().f_91074_.m_146908_(), camera.m_90590_());
    }

    @Test
    void clientEffectsShowInTheRenderersRecord() {
        StandInLauncher.start();
        ServerPlayer player = StandInLauncher.player();
        StandInLauncher.tick(20);
        int quiet = draws();
        assertTrue(StandInLauncher.lastGui().fills().isEmpty());
        ModNetwork.sendScreenCut(player, 30.0F);
        StandInLauncher.frame(0.0F);
        assertEquals(1, StandInLauncher.lastGui().fills().size());
        ModNetwork.sendItemActivation(player, new ItemStack(Items.f_42415_));
        assertSame(Items.f_42415_, Minecraft.m_91087_().f_91063_.itemActivationItem().m_41720_());
        ModNetwork.sendMoonHarvestState(player.m_284548_(), true);
        assertTrue(com.example.goetyastrology.celestial.MoonHarvest.isClientHidden());
        ModNetwork.sendSkyFlash(player.m_284548_(), 0xFF0000, 2, 10, 4, 0.8F);
        assertEquals(quiet + 1, draws());
        StandInLauncher.tick(5);
        assertEquals(quiet, draws(), "between pulses");
        StandInLauncher.tick(5);
        assertEquals(quiet + 1, draws(), "second pulse");
    }

    private static int draws() {
        int before = com.mojang.blaze3d.systems.RenderSystem.drawCalls();
        StandInLauncher.frame(0.0F);
        return com.mojang.blaze3d.systems.RenderSystem.drawCalls() - before;
    }

    @Test
    void mercuryLibraryFillsTheClientStoreAndDropsAMalformedEntry() {
        StandInLauncher.start();
        ListTag list = new ListTag();
        CompoundTag good = new CompoundTag(), bad = new CompoundTag(), brew = new CompoundTag();
        good.m_128365_("Mob", new MobEffectInstance(MobEffects.f_19596_, 200, 1).m_19555_(new CompoundTag()));
        good.m_128379_("Selected", true);
        brew.m_128359_("Id", "no_such_brew");
        bad.m_128365_("Brew", brew);
        list.add(good);
        list.add(bad);
        CompoundTag payload = new CompoundTag();
        payload.m_128365_("L", list);
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(StandInLauncher::player), new MercuryLibrarySyncPacket(payload));
        var shelf = ClientMercuryLibrary.get();
        assertEquals(1, shelf.size());
        assertSame(MobEffects.f_19596_, shelf.get(0).effect.m_19544_());
        assertTrue(shelf.get(0).selected);
        ClientMercuryLibrary.clear();
        assertTrue(ClientMercuryLibrary.get().isEmpty());
    }

    @Test
    void haloKeyTogglesAndReports() {
        StandInLauncher.start();
        ServerPlayer player = StandInLauncher.player();
        ClientInput.HALO_KEY.press();
        StandInLauncher.tick(1);
        assertTrue(player.getPersistentData().m_128471_("goety_astrology_halo"));
        assertEquals("Your halo shines.", player.lastActionBar().getString());
        ClientInput.HALO_KEY.press();
        StandInLauncher.tick(1);
        assertFalse(player.getPersistentData().m_128471_("goety_astrology_halo"));
        assertEquals("Your halo fades.", player.lastActionBar().getString());
    }

    @Test
    void emptySwingSendsOnlyWithTheTyrsEdge() {
        StandInLauncher.start();
        var local = Minecraft.m_91087_().f_91074_;
        int before = ModNetwork.CHANNEL.sent().size();
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        assertEquals(before, ModNetwork.CHANNEL.sent().size());
        // The sword is registered by its own issue; without it only the refusal above is checked.
        var edge = ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof TyrEdgeItem).findFirst();
        org.junit.jupiter.api.Assumptions.assumeTrue(edge.isPresent());
        local.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(edge.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        assertEquals("server", ModNetwork.CHANNEL.sent().get(before).target());
        assertInstanceOf(TyrEdgeEmptySwingPacket.class, ModNetwork.CHANNEL.sent().get(before).message());
    }
}
