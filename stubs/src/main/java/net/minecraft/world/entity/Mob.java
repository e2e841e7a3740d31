// Stand-in for Minecraft's Mob: a living entity with a target, spawn finalisation and persistence.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean persistenceRequired;
    private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /**
     * Only the spawn reason is kept; Minecraft also adds a random follow-range bonus here and may
     * make the mob left-handed.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag tag) {
        this.spawnType = reason;
        return spawnData;
    }

    public void m_21530_() { persistenceRequired = true; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    protected void m_7380_(CompoundTag tag) { tag.m_128379_("PersistenceRequired", persistenceRequired); }
    protected void m_7378_(CompoundTag tag) { persistenceRequired = tag.m_128471_("PersistenceRequired"); }
    protected void m_8097_() { }
}
