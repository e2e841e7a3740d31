package com.example.goetyastrology.client;

import com.example.goetyastrology.ModNetwork;
import com.example.goetyastrology.TyrEdgeItem;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The client's requests to the server: the halo key, and the Tyr's Edge swung at nothing. */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientInput {
    /** H (GLFW key 72) by default; ClientSetup registers it. */
    public static final KeyMapping HALO_KEY = new KeyMapping("key.goety_astrology.halo", 72, "key.categories.goety_astrology");

    private ClientInput() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Each queued press is one toggle, as vanilla consumes its own key clicks.
        while (HALO_KEY.m_90859_()) ModNetwork.CHANNEL.sendToServer(new ModNetwork.HaloTogglePacket());
    }

    /** Forge fires this only on the client, when a left click hits neither block nor entity. */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        if (event.getItemStack().m_41720_() instanceof TyrEdgeItem) {
            ModNetwork.CHANNEL.sendToServer(new ModNetwork.TyrEdgeEmptySwingPacket());
        }
    }
}
