// Stand-in for Minecraft's Player: a named living entity with an inventory that keeps the messages it is told.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    public final Inventory f_36093_ = new Inventory(this);
    // The player's own inventory menu (id 0); containerMenu is whatever menu is open, else this one.
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(null, 0) {
        public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
        public boolean m_6875_(Player player) { return true; }
    };
    public AbstractContainerMenu f_36096_ = f_36095_;
    private final List<Component> messages = new ArrayList<>();
    private Component lastActionBar;
    private Component lastChat;
    private boolean creative;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public Inventory m_150109_() { return f_36093_; }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
    public Component m_7755_() { return Component.m_237113_(name); }
    /**
     * The creative field is never assigned, so this is always false, while vanilla's player
     * subclasses read the game mode.
     */
    public boolean m_7500_() { return creative; }
    /**
     * Vanilla gives 0.4 for the swimming, fall-flying and spin-attack poses, but this stub gives
     * 1.62 for them.
     */
    protected float m_6380_(Pose pose, EntityDimensions dims) { return pose == Pose.CROUCHING ? 1.27F : 1.62F; }

    public void m_8119_() {
        super.m_8119_();
        f_36093_.m_36068_();
    }

    // --- messages: true = action bar, false = chat ---
    public void m_5661_(Component message, boolean actionBar) {
        // Vanilla's Player ignores these messages and its server player sends them to the client,
        // but this stub only records them for the getters below.
        messages.add(message);
        if (actionBar) lastActionBar = message; else lastChat = message;
    }

    public Component lastActionBar() { return lastActionBar; }
    public Component lastChat() { return lastChat; }
    public List<Component> messages() { return Collections.unmodifiableList(messages); }

    // --- hands and armour live in the inventory ---
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> f_36093_.m_36056_();
            case OFFHAND -> f_36093_.f_35976_.get(0);
            default -> f_36093_.f_35975_.get(slot.m_20749_());
        };
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> f_36093_.f_35974_.set(f_36093_.f_35977_, stack);
            case OFFHAND -> f_36093_.f_35976_.set(0, stack);
            default -> f_36093_.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    protected void m_8097_() { }
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("SelectedItemSlot", f_36093_.f_35977_); }
    protected void m_7378_(CompoundTag tag) { f_36093_.f_35977_ = tag.m_128451_("SelectedItemSlot"); }
}
