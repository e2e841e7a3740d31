package com.example.goetyastrology.astrology;

import com.example.goetyastrology.AstralSparkOptions;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.ModParticles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A falling star: a streak flying down along the meteor shower's fall direction. It moves
 * in half-steps on the server and, on touching a block, makes a harmless small blast and
 * leaves a shard. The client moves it along and draws the particle trail.
 */
public class FallingStarEntity extends Entity {
    /** Blocks per tick. */
    private static final double SPEED = 1.5;
    /** Ticks of flight before the streak is discarded. */
    private static final int MAX_AGE = 200;
    private Vec3 velocity = Vec3.f_82478_;

    public FallingStarEntity(EntityType<? extends FallingStarEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // no physics
    }

    /** Streak a star toward {@code landing}, starting 90 blocks back along the fall direction. */
    public static void spawn(ServerLevel level, Vec3 landing) {
        FallingStarEntity star = new FallingStarEntity(ModEntityTypes.FALLING_STAR.get(), level);
        // The direction is normalised so the speed stays at 1.5 whatever length the shower's
        // vector has.
        Vec3 dir = MeteorShower.fallDirection(StarChart.day(level)).m_82541_();
        Vec3 velocity = dir.m_82490_(SPEED);
        // The star starts 90 blocks back along the fall line, so it streaks in before reaching the
        // landing point.
        Vec3 start = landing.m_82546_(dir.m_82490_(90.0));

        star.velocity = velocity;
        // The motion is sent with the new entity, so the client copy learns its velocity from it.
        star.m_20256_(velocity);
        star.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        star.m_146867_();
        level.m_7967_(star);
    }

    @Override
    protected void m_8097_() {
        // nothing synced
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ && this.velocity.m_82556_() < 1.0E-8) {
            this.velocity = this.m_20184_(); // the client copy takes the spawn motion as its velocity
        }
        // This early return also skips the age check below, so a still star is never discarded by
        // age.
        if (this.velocity.m_82556_() < 1.0E-8) {
            return; // a star without velocity holds still, trailing nothing
        }
        // The client takes one full step with no collision test; only the server decides where the
        // star lands.
        if (this.m_9236_().f_46443_) {
            // The client just moves the star along and draws its trail.
            this.m_6034_(this.m_20185_() + this.velocity.f_82479_,
                    this.m_20186_() + this.velocity.f_82480_,
                    this.m_20189_() + this.velocity.f_82481_);
            trail();
            return;
        }
        // Half-steps so it cannot step clean through a thin block. Each one starts from where the
        // last one left it, so each is half the velocity.
        for (int i = 1; i <= 2; i++) {
            Vec3 at = this.m_20182_().m_82549_(this.velocity.m_82490_(0.5));
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            this.m_146867_();
            if (hitsSolid()) {
                land();
                return;
            }
        }
        // The star is also dropped once it falls below the level's minimum height.
        if (this.f_19797_ > MAX_AGE || this.m_20186_() < this.m_9236_().m_141937_()) {
            m_146870_(); // burned out in the sky
        }
    }

    /** Client-side trail: cold sparks drifting back against the flight, plus a glimmer every third tick. */
    private void trail() {
        // Each spark is offset within ±0.11 of the star on each axis.
        double spread = 0.22;
        for (int i = 0; i < 2; i++) {
            this.m_9236_().m_7106_(AstralSparkOptions.COLD,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    -this.velocity.f_82479_ * 0.08, -this.velocity.f_82480_ * 0.08,
                    -this.velocity.f_82481_ * 0.08);
        }
        if (this.f_19797_ % 3 == 0) {
            this.m_9236_().m_7106_(ModParticles.STARLIGHT_GLIMMER.get(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    /** Does the star's bounding box touch any block collision shape? */
    private boolean hitsSolid() {
        // This returns true as soon as one shape is found.
        return this.m_9236_().m_186434_(this, this.m_20191_()).iterator().hasNext();
    }

    /** The streak met the ground: a small blast, a shard, and gone. */
    private void land() {
        // The cast holds because land is called only from the server branch of the tick.
        ServerLevel level = (ServerLevel) this.m_9236_();
        Vec3 at = this.m_20182_();
        // The blast has no source entity and is centred 0.3 above the touch point. Radius 0 keeps
        // the puff and the sound but reaches no one.
        this.m_9236_().m_254849_(null, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_,
                0.0F, Level.ExplosionInteraction.NONE); // harmless, no grief
        level.m_8767_(AstralSparkOptions.COLD,
                at.f_82479_, at.f_82480_ + 0.4, at.f_82481_,
                60, 1.2, 0.8, 1.2, 0.26);
        level.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(),
                at.f_82479_, at.f_82480_ + 0.4, at.f_82481_,
                18, 0.9, 0.6, 0.9, 0.05);
        // The shard the star leaves behind, with a short pickup delay.
        ItemEntity shard = new ItemEntity(
                level, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                new ItemStack(ModItems.FALLING_STAR_SHARD.get()));
        // 10 ticks is half a second before the shard can be picked up.
        shard.m_32010_(10);
        level.m_7967_(shard);
        this.m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing key reads as 0, which leaves the star still.
        this.velocity = new Vec3(tag.m_128459_("VelX"), tag.m_128459_("VelY"), tag.m_128459_("VelZ"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("VelX", this.velocity.f_82479_);
        tag.m_128347_("VelY", this.velocity.f_82480_);
        tag.m_128347_("VelZ", this.velocity.f_82481_);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
