// Stand-in for Minecraft's ItemEntity: a dropped stack with a pickup delay and an age; moves by its motion.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }

    // Stand-in movement: gravity and drag, stopping where a block would be entered; despawns after 5 minutes like MC.
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
        Vec3 v = m_20184_();
        Vec3 next = m_20182_().m_82549_(v);
        if (m_9236_().m_186434_(this, m_6972_(m_20089_()).m_20393_(next)).iterator().hasNext()) {
            m_20256_(Vec3.f_82478_); // resting on a block
            return;
        }
        m_146884_(next);
        m_20334_(v.f_82479_ * 0.98, m_20068_() ? v.f_82480_ * 0.98 : (v.f_82480_ - 0.04) * 0.98, v.f_82481_ * 0.98);
    }

    protected void m_8097_() { }
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("PickupDelay", pickupDelay); tag.m_128405_("Age", age); }
    protected void m_7378_(CompoundTag tag) { pickupDelay = tag.m_128451_("PickupDelay"); age = tag.m_128451_("Age"); }
}
