package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEntityTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Starlight beam's visual: sits at the beam start, carries the offset to the end and the violet flag to the
 * client ({@code StarlightBeamRenderer} draws it), and is gone after {@link #LIFETIME} ticks. No hits, no physics.
 */
public class StarlightBeamEntity extends Entity {
    /** The renderer's fade reaches zero at age 12. */
    public static final int LIFETIME = 12;
    private static final EntityDataAccessor<Float> END_X = SynchedEntityData.m_135353_(StarlightBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> END_Y = SynchedEntityData.m_135353_(StarlightBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> END_Z = SynchedEntityData.m_135353_(StarlightBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> COLORED = SynchedEntityData.m_135353_(StarlightBeamEntity.class, EntityDataSerializers.f_135035_);

    public StarlightBeamEntity(EntityType<? extends StarlightBeamEntity> type, Level level) {
        super(type, level);
    }

    /** Adds a beam from {@code start} to {@code end}; {@code colored} picks the violet tint. */
    public static void spawn(ServerLevel level, Vec3 start, Vec3 end, boolean colored) {
        StarlightBeamEntity beam = new StarlightBeamEntity(ModEntityTypes.STARLIGHT_BEAM.get(), level);
        beam.m_146884_(start);
        Vec3 offset = end.m_82546_(start);
        beam.f_19804_.m_135381_(END_X, (float) offset.f_82479_);
        beam.f_19804_.m_135381_(END_Y, (float) offset.f_82480_);
        beam.f_19804_.m_135381_(END_Z, (float) offset.f_82481_);
        beam.f_19804_.m_135381_(COLORED, colored);
        level.m_7967_(beam);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(END_X, 0.0F);
        this.f_19804_.m_135372_(END_Y, 0.0F);
        this.f_19804_.m_135372_(END_Z, 0.0F);
        this.f_19804_.m_135372_(COLORED, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The server ends it; the client copy goes with it.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= LIFETIME) {
            this.m_146870_();
        }
    }

    /** From the beam start (the entity's position) to its end. */
    public Vec3 endOffset() {
        return new Vec3(this.f_19804_.m_135370_(END_X), this.f_19804_.m_135370_(END_Y), this.f_19804_.m_135370_(END_Z));
    }

    public boolean colored() {
        return this.f_19804_.m_135370_(COLORED);
    }

    // A beam lives 12 ticks; nothing is worth saving.
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
