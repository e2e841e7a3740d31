// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, pickup/quick-move clicks and menu buttons.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public void m_142503_(ItemStack stack) { carried = stack; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_6366_(Player player, int id) { return false; }

    public void m_6877_(Player player) {
        // Vanilla merges the carried stack back or drops it, but here it only takes an empty main
        // slot and is discarded when none is free.
        if (!carried.m_41619_()) player.m_150109_().m_36054_(carried);
        carried = ItemStack.f_41583_;
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) player.m_150109_().m_36054_(container.m_8016_(i));
    }

    // Stand-in clicks: PICKUP swaps or merges the carried stack with the slot; QUICK_MOVE runs quickMoveStack.
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Vanilla handles a click outside the slots and every other click type, but this stub
        // ignores them.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            // Vanilla repeats quickMoveStack while it keeps returning the same item, but this stub
            // calls it once.
            m_7648_(player, slotId);
        } else if (type == ClickType.PICKUP) {
            ItemStack in = slot.m_7993_();
            if (carried.m_41619_()) {
                if (slot.m_8010_(player)) {
                    carried = slot.m_6201_(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
                    slot.m_142406_(player, carried);
                }
            } else if (slot.m_5857_(carried)) {
                if (in.m_41619_()) {
                    slot.m_5852_(carried.m_41620_(button == 0 ? carried.m_41613_() : 1));
                } else if (ItemStack.m_150942_(in, carried)) {
                    int n = Math.min(carried.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                    in.m_41769_(n);
                    carried.m_41774_(n);
                    slot.m_6654_();
                } else {
                    slot.m_5852_(carried);
                    carried = in;
                }
            }
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int n = Math.min(stack.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                    if (n > 0) { in.m_41769_(n); stack.m_41774_(n); slot.m_6654_(); moved = true; }
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
