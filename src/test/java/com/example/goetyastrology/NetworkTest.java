/*
 * Tests the mod's network messages from sending to their effect: each packet's encode and decode
 * round trip, who a tremor reaches and how strongly, client effects seen in the render and GUI
 * record, the Mercury library store, the halo key and the empty-swing packet. Each test restarts
 * the world with StandInLauncher.start. It then measures an action as a difference: messages
 * recorded by ModNetwork.CHANNEL.sent(), or draw calls counted by RenderSystem, before and after
 * the call. The size taken before an action is the index of the first message the action records.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModNetwork.*;
import com.example.goetyastrology.celestial.MoonHarvest;
import com.example.goetyastrology.client.*;
import com.mojang.blaze3d.systems.RenderSystem;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class NetworkTest {
    /**
     * Looks the field up on the object's own runtime class through TestWorld.open, so only fields
     * declared on that exact class are found, matching the getDeclaredFields loop of the
     * round-trip test.
     */
    static Object field(Object o, String name) throws Exception { return open(o.getClass(), name).get(o); }

    /**
     * Tests keep this count before an action and read the channel's list from that index to get
     * what the action sent.
     */
    static int sent() { return ModNetwork.CHANNEL.sent().size(); }

    /**
     * Renders one frame at partial tick 0 and returns only that frame's draw calls, the difference
     * of the running counter.
     */
    static int draws() {
        int before = RenderSystem.drawCalls();
        StandInLauncher.frame(0.0F);
        return RenderSystem.drawCalls() - before;
    }

    /**
     * For each packet, the static encode writes it and the static decode reads it back; an empty
     * buffer afterwards proves decode read exactly what encode wrote. Every declared field is then
     * compared, with stacks matched through ItemStack.m_41728_ instead of equals.
     */
    @Test
    void everyPacketKeepsItsFieldsInOrder() throws Exception {
        StandInLauncher.start();
        CompoundTag tag = new CompoundTag();
        // One int entry, so the library packet carries a non-empty tag.
        tag.m_128405_("N", 7);
        // Distinct values, so a swapped field shows.
        for (Object msg : new Object[] {new HaloTogglePacket(), new ItemActivationPacket(new ItemStack(Items.f_42415_, 3)),
                new EclipseSyncPacket(true), new ScreenCutPacket(37.5F), new TremorPacket(12, 0.75F), new LunaticMoonSyncPacket(true),
                new TyrEdgeEmptySwingPacket(), new SkyFlashPacket(0x123456, 2, 7, 5, 0.4F), new MercuryLibrarySyncPacket(tag),
                new FalseSkySyncPacket(true), new MoonHarvestSyncPacket(true)}) {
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
        }
    }

    /**
     * The player starts at (0.5, 64, 0.5), so the tremor centre is at z 5.5, five blocks away; far
     * at z 16 is 10.5 away, outside a radius of 10. The strength 2.0 fits squared falloff: 8 × (1
     * − 5/10)² = 2.
     */
    @Test
    void tremorReachesPlayersInRadiusWithSquaredFalloffAndShakesTheCamera() throws Exception {
        StandInLauncher.start();
        ServerPlayer near = StandInLauncher.player();
        ServerPlayer far = new ServerPlayer(near.m_284548_(), "Far");
        far.m_6034_(0.5, 64, 16.0);
        near.m_284548_().m_7967_(far);
        int before = sent();
        ModNetwork.sendTremor(near.m_284548_(), near.m_20182_().m_82520_(0, 0, 5), 10, 20, 8.0F);
        assertEquals(before + 1, sent());
        var tremor = ModNetwork.CHANNEL.sent().get(before);
        assertEquals(List.of(near), tremor.players());
        assertEquals(2.0F, (float) field(tremor.message(), "strength"), 1e-5);
        var camera = Minecraft.m_91087_().f_91063_.m_109153_();
        float yaw = Minecraft.m_91087_().f_91074_.m_146908_();
        // Rendering at partial tick 0.5 applies the shake, so the camera's yaw leaves the
        // player's.
        StandInLauncher.frame(0.5F);
        assertNotEquals(yaw, camera.m_90590_());
        // After 20 ticks the shake has ended and the camera yaw equals the player's again.
        StandInLauncher.tick(20);
        assertEquals(yaw, camera.m_90590_(), "faded out");
    }

    @Test
    void clientEffectsShowInTheRenderersRecord() {
        StandInLauncher.start();
        ServerPlayer player = StandInLauncher.player();
        // Twenty ticks first, so the quiet per-frame draw count serves as a steady baseline.
        StandInLauncher.tick(20);
        int quiet = draws();
        assertTrue(StandInLauncher.lastGui().fills().isEmpty());
        // Each send acts on the client at once, with no tick between the send and the check.
        ModNetwork.sendScreenCut(player, 30.0F);
        StandInLauncher.frame(0.0F);
        assertEquals(1, StandInLauncher.lastGui().fills().size());
        ModNetwork.sendItemActivation(player, new ItemStack(Items.f_42415_));
        assertSame(Items.f_42415_, Minecraft.m_91087_().f_91063_.itemActivationItem().m_41720_());
        ModNetwork.sendMoonHarvestState(player.m_284548_(), true);
        assertTrue(MoonHarvest.isClientHidden());
        // The flash adds one draw to a frame while a pulse is lit: one at once, none five ticks
        // later, one again at ten ticks.
        ModNetwork.sendSkyFlash(player.m_284548_(), 0xFF0000, 2, 10, 4, 0.8F);
        assertEquals(quiet + 1, draws());
        StandInLauncher.tick(5);
        assertEquals(quiet, draws(), "between pulses");
        StandInLauncher.tick(5);
        assertEquals(quiet + 1, draws(), "second pulse");
    }

    /**
     * The payload list "L" holds a good entry (an effect under "Mob", Selected true) and a bad one
     * naming an unknown brew id. The client store must keep only the good entry, with its effect
     * and selection intact.
     */
    @Test
    void mercuryLibraryFillsTheClientStoreAndDropsAMalformedEntry() {
        StandInLauncher.start();
        CompoundTag good = new CompoundTag(), bad = new CompoundTag(), brew = new CompoundTag(), payload = new CompoundTag();
        good.m_128365_("Mob", new MobEffectInstance(MobEffects.f_19596_, 200, 1).m_19555_(new CompoundTag()));
        good.m_128379_("Selected", true);
        brew.m_128359_("Id", "no_such_brew");
        bad.m_128365_("Brew", brew);
        ListTag list = new ListTag();
        list.add(good);
        list.add(bad);
        payload.m_128365_("L", list);
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(StandInLauncher::player), new MercuryLibrarySyncPacket(payload));
        var shelf = ClientMercuryLibrary.get();
        assertEquals(1, shelf.size());
        assertSame(MobEffects.f_19596_, shelf.get(0).effect.m_19544_());
        assertTrue(shelf.get(0).selected);
    }

    /**
     * The first press turns the persistent flag on and reports "shines"; the second turns it off
     * and reports "fades".
     */
    @Test
    void haloKeyTogglesAndReports() {
        StandInLauncher.start();
        for (String said : new String[] {"Your halo shines.", "Your halo fades."}) {
            ClientInput.HALO_KEY.press();
            // One tick lets the key press be handled and reach the server before the flag and
            // action bar are read.
            StandInLauncher.tick(1);
            assertEquals(said.endsWith("shines."), StandInLauncher.player().getPersistentData().m_128471_("goety_astrology_halo"));
            assertEquals(said, StandInLauncher.player().lastActionBar().getString());
        }
    }

    /**
     * A left click on empty air sends nothing with the default main hand. With the Tyr's edge
     * held, the same event sends a TyrEdgeEmptySwingPacket, found at the index saved before the
     * first click.
     */
    @Test
    void emptySwingSendsOnlyWithTheTyrsEdge() {
        StandInLauncher.start();
        var local = Minecraft.m_91087_().f_91074_;
        int before = sent();
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        assertEquals(before, sent());
        local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TYR_EDGE.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        assertInstanceOf(TyrEdgeEmptySwingPacket.class, ModNetwork.CHANNEL.sent().get(before).message());
    }
}
