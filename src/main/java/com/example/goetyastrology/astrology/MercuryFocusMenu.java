package com.example.goetyastrology.astrology;

import com.example.goetyastrology.GoetyAstrology;
import com.example.goetyastrology.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Mercury Focus library menu: one input slot that teaches the held focus, then the player's
 * inventory. The vessel stays in the input slot and goes back to the player on close.
 */
public class MercuryFocusMenu extends AbstractContainerMenu {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, GoetyAstrology.MODID);
    /** The client menu reads the hand the server wrote when it opened the screen. */
    public static final RegistryObject<MenuType<MercuryFocusMenu>> TYPE = MENUS.register("mercury_focus",
            () -> IForgeMenuType.create((id, inv, buf) -> new MercuryFocusMenu(id, inv, buf.m_130066_(InteractionHand.class))));

    private final Player player;
    private final InteractionHand hand;
    private final SimpleContainer input = new SimpleContainer(1);

    public MercuryFocusMenu(int containerId, Inventory inv, InteractionHand hand) {
        super(TYPE.get(), containerId);
        this.player = inv.f_35978_;
        this.hand = hand;
        // Slots sit where MercuryFocusScreen paints its wells.
        m_38897_(new Slot(input, 0, 8, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return MercuryLibrary.isLearnable(stack);
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                // Learning happens on the server; the client's shelf only changes through the resend.
                if (player instanceof ServerPlayer sp && MercuryLibrary.learn(focus(), m_7993_())) {
                    ModNetwork.sendMercuryLibrary(sp, focus());
                }
            }
        });
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, 9 + r * 9 + c, 8 + c * 18, 140 + r * 18));
        }
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 8 + c * 18, 198));
    }

    /** The focus is whatever stack is in the opening hand now. */
    private ItemStack focus() {
        return player.m_21120_(hand);
    }

    /** A shelf click toggles that entry; a change is resent so the screen redraws it. */
    @Override
    public boolean m_6366_(Player clicker, int id) {
        boolean changed = MercuryLibrary.toggle(focus(), id);
        if (changed && clicker instanceof ServerPlayer sp) ModNetwork.sendMercuryLibrary(sp, focus());
        return changed;
    }

    @Override
    public boolean m_6875_(Player clicker) {
        return focus().m_41720_() instanceof MercuryFocusItem;
    }

    /** Shift-click moves the input to the inventory, and a learnable stack into the input. */
    @Override
    public ItemStack m_7648_(Player clicker, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        if (stack.m_41619_() || !(index == 0 ? m_38903_(stack, 1, 37, true) : m_38903_(stack, 0, 1, false))) {
            return ItemStack.f_41583_;
        }
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return before;
    }

    @Override
    public void m_6877_(Player closer) {
        super.m_6877_(closer);
        if (closer instanceof ServerPlayer) m_150411_(closer, input);
    }
}
