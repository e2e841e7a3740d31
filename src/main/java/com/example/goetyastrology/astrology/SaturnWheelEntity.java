package com.example.goetyastrology.astrology;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Saturn Wheel: a spinning saw that flies along its motion and keeps facing it. It has no
 * damage, drag or lifetime, so it only flies (SaturnWheelRenderer spins it).
 */
public class SaturnWheelEntity extends Entity {

    public SaturnWheelEntity(EntityType<? extends SaturnWheelEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        if (motion.m_82556_() < 1.0E-7) return;
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        // Yaw and pitch as Vec3.directionFromRotation reads them back, so a stopped wheel keeps its heading.
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Mth.m_14136_(-motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (-Mth.m_14136_(motion.f_82480_, horizontal) * 180.0 / Math.PI));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
