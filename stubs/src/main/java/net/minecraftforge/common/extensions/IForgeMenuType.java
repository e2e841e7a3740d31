// Stand-in for Forge's IForgeMenuType: a menu type whose client menu reads extra data from the opening packet.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        class WithData extends MenuType<T> implements IForgeMenuType<T> {
            WithData() { super(factory); }

            @Override public T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData) { return factory.create(windowId, playerInv, extraData); }
        }
        return new WithData();
    }

    T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData);
}
