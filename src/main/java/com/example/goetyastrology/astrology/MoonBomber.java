package com.example.goetyastrology.astrology;

import java.util.Comparator;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A walking lunar bomb: it closes on its target, charges while near it and explodes at full charge.
 * Reach, charge time and blast follow the creeper's.
 */
public class MoonBomber extends PathfinderMob {
    /** Only the charging flag is synced; both sides count the charge from it, as a creeper's swell. */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
            SynchedEntityData.m_135353_(MoonBomber.class, EntityDataSerializers.f_135035_);
    /** Ticks from no charge to the blast. */
    public static final int CHARGE_TICKS = 30;
    /** Charging starts within 3 blocks of the target. */
    private static final double CHARGE_RANGE_SQR = 9.0;
    private static final float BLAST_RADIUS = 3.0F;

    private int charge;
    private int oldCharge;

    public MoonBomber(EntityType<? extends MoonBomber> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_CHARGING, false);
    }

    public boolean isCharging() {
        return f_19804_.m_135370_(DATA_CHARGING);
    }

    /** 0..1, interpolated between the last two ticks. */
    public float getChargeProgress(float partialTick) {
        return Mth.m_14179_(partialTick, oldCharge, charge) / CHARGE_TICKS;
    }

    @Override
    public void m_8119_() {
        oldCharge = charge;
        if (m_6084_()) {
            if (!m_9236_().f_46443_) chase();
            // The charge drains again once the target is out of reach.
            charge = Mth.m_14045_(charge + (isCharging() ? 1 : -1), 0, CHARGE_TICKS);
            if (charge >= CHARGE_TICKS && !m_9236_().f_46443_) {
                m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), BLAST_RADIUS, Level.ExplosionInteraction.MOB);
                m_146870_();
                return;
            }
        }
        super.m_8119_();
    }

    /** Picks the nearest player in follow range, walks to it, and charges once within reach. */
    private void chase() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            double range = m_21133_(Attributes.f_22277_);
            target = m_9236_().m_6443_(Player.class, m_20191_().m_82400_(range),
                            p -> p.m_6084_() && !p.m_5833_() && !p.m_7500_() && m_20280_(p) <= range * range)
                    .stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
            m_6710_(target);
        }
        boolean near = target != null && m_20280_(target) < CHARGE_RANGE_SQR;
        f_19804_.m_135381_(DATA_CHARGING, near);
        if (target != null && !near) {
            Vec3 step = new Vec3(target.m_20185_() - m_20185_(), 0.0, target.m_20189_() - m_20189_()).m_82541_()
                    .m_82490_(m_21133_(Attributes.f_22279_));
            m_20256_(step);
            m_146922_((float) (Mth.m_14136_(-step.f_82479_, step.f_82481_) * 180.0 / Math.PI));
        }
    }
}
