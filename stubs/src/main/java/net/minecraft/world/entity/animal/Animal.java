// Stand-in for Minecraft's Animal (with AgeableMob's age): negative age is a baby, positive a breeding cooldown.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    private int age;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public int m_146764_() { return age; }
    /**
     * Unlike vanilla, crossing zero here neither syncs a baby flag to clients nor calls
     * ageBoundaryReached.
     */
    public void m_146762_(int age) { this.age = age; }

    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (age < 0) age++;
            else if (age > 0) age--;
        }
    }

    protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", age); }
    protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); age = tag.m_128451_("Age"); }
}
