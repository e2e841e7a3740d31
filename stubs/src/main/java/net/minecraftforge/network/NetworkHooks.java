// Stand-in for Forge's NetworkHooks: opens a menu on the server and, through the extra data bytes, its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHooks {
    private static int windowId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        FriendlyByteBuf extra = new FriendlyByteBuf();
        extraDataWriter.accept(extra);
        int id = windowId = windowId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        // The client half: only when this process's client is that player.
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || player != SimpleChannel.clientPlayer()) return;
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type instanceof IForgeMenuType<?> forgeType
                ? (AbstractContainerMenu) forgeType.create(id, local.m_150109_(), new FriendlyByteBuf(extra.toByteArray()))
                : type.m_39985_(id, local.m_150109_());
        local.f_36096_ = clientMenu;
        MenuScreens.open(type, clientMenu, provider.m_5446_());
    }
}
