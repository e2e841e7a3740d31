// Stand-in for Minecraft's Entity: position, motion, rotations, box from dimensions, ticks, removal, synced and persistent data.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    /**
     * Seeded from the entity id, so each run repeats the same rolls; Minecraft's entity random is
     * not seeded from the id.
     */
    protected final RandomSource f_19796_ = RandomSource.m_216335_(id * 0x9E3779B97F4A7C15L);
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19794_;
    public boolean f_19812_;
    public boolean f_19864_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private Pose pose = Pose.STANDING;
    private RemovalReason removalReason;
    private boolean noGravity, invisible, shiftKeyDown, invulnerable;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public RandomSource m_217043_() { return f_19796_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }
    // A player starts / stops receiving this entity (the launcher's tracking calls them).
    public void m_6457_(ServerPlayer player) { }
    public void m_6452_(ServerPlayer player) { }

    // Forge's per-entity data that survives saving ("ForgeData").
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Base tick: remember last position and rotation, then age one tick.
    public void m_8119_() {
        // Here the tick itself stores the old position and counts the age, where Minecraft's level
        // does both just before calling tick; fire, fluids, portals and falling out of the world
        // are not handled.
        m_146867_();
        f_19797_++;
    }

    // --- position and rotation ---
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }

    public void m_146867_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
        m_146867_();
    }

    public void m_20035_(BlockPos pos, float yaw, float pitch) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, pitch);
    }

    public float m_20192_() { return m_6380_(pose, m_6972_(pose)); }
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public double m_20208_(double spread) { return m_20185_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * spread; }
    public double m_20187_() { return m_20186_() + m_20206_() * f_19796_.m_188500_(); }
    public double m_20262_(double spread) { return m_20189_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * spread; }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }

    // --- motion ---
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean m_20068_() { return noGravity; }

    // --- size and box (always from the current dimensions, so getDimensions overrides take effect) ---
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public float m_20205_() { return m_6972_(pose).f_20377_; }
    public float m_20206_() { return m_6972_(pose).f_20378_; }
    public AABB m_20191_() { return m_6972_(pose).m_20393_(position); }

    public boolean m_6783_(double distSq) {
        double d = (m_20205_() * 2 + m_20206_()) / 3.0 * 64.0;
        return distSq < d * d;
    }

    // --- state ---
    public boolean m_6087_() { return false; }
    public boolean m_20145_() { return invisible; }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    /**
     * The damage source is ignored here, so the invulnerable flag blocks every source, while
     * Minecraft lets sources that bypass invulnerability and creative players through and also
     * guards fire-immune types against fire.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    // --- removal ---
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
}
