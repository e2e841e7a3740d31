// Stand-in for Goety's SummonCircleBoss: a summoning circle that releases its boss into the level after a delay.
package com.Polarice3.Goety.common.entities.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SummonCircleBoss extends Entity {
    public static final int SUMMON_TICKS = 60;
    public Entity entity;

    public SummonCircleBoss(EntityType<?> type, Level level) {
        super(type, level);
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

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ >= SUMMON_TICKS) {
            if (entity != null) {
                entity.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0.0F);
                m_9236_().m_7967_(entity);
            }
            m_146870_();
        }
    }
}
