// Stand-in for Minecraft's CreativeModeInventoryScreen: the 195x136 creative panel with a selected tab.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static final ResourceLocation TAB_BACKGROUND =
            new ResourceLocation("textures/gui/container/creative_inventory/tab_items.png");
    private static CreativeModeTab f_98507_;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237119_());
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { graphics.m_280163_(TAB_BACKGROUND, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, 256, 256); }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Nothing sets this tab, so no title is drawn; Minecraft starts on the default tab and
        // asks it whether to show its title.
        if (f_98507_ != null) {
            graphics.m_280614_(f_96547_, f_98507_.m_40786_(), 8, 6, 0x404040, false);
        }
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public ItemPickerMenu(Player player) {
            super(null, 0);
        }

        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    }
}
