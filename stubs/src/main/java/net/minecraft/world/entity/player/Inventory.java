// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), 4 armour slots and the offhand, as one container.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> slots(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    // Puts the stack into the first empty main slot (no merging in the stand-in).
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }

    // Container view: main 0-35, armour 36-39, offhand 40, as MC.
    private List<ItemStack> part(int[] slot) {
        if (slot[0] < 36) return f_35974_;
        if (slot[0] < 40) { slot[0] -= 36; return f_35975_; }
        slot[0] -= 40;
        return f_35976_;
    }

    public int m_6643_() { return 41; }

    public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        List<ItemStack> list = part(s);
        return s[0] >= 0 && s[0] < list.size() ? list.get(s[0]) : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        part(s).set(s[0], stack);
    }

    public ItemStack m_7407_(int slot, int count) { return m_8020_(slot).m_41619_() ? ItemStack.f_41583_ : m_8020_(slot).m_41620_(count); }

    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    public void m_6596_() { }

    // Each stack's inventoryTick, as the player's tick does in MC.
    public void m_36068_() {
        for (int i = 0; i < 41; i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, i < 36 ? i : i - 36, i == f_35977_);
        }
    }
}
