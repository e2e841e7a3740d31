package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.events.spell.StartMagicEvent;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <b>Sun Flare</b> — fires a fan of solar bolts forward from just behind the caster.
 *
 * <p>The fan <b>homes</b> on the foe the caster is looking at (or, failing that, just fires forward).
 *
 * <p>Starting the cast applies a short {@link ModEffects#SUN_HALO} to the caster.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology")
public class SunFlareSpell extends AstrologySpell {
    private static final int BOLT_COUNT = 6;
    private static final float BASE_DAMAGE = 6.0f;
    private static final float DAMAGE_PER_POTENCY = 1.0f;
    private static final int RUIN_TICKS = 160;
    private static final double SPEED = 2.0;

    // Spawn layout: the bolts start in a loose cluster behind and slightly below the caster's eyes.
    private static final double RING_BEHIND = 1.15;
    private static final double RING_DROP = 0.20;
    private static final double RING_SPREAD = 1.10;

    /** How far ahead of the caster we trace for a homing target. */
    private static final int LOCK_RANGE = 48;
    /** Hitbox inflation for the target pick. */
    private static final double LOCK_INFLATE = 0.8;
    /** Cone half-angle of the volley fan. */
    private static final double LAUNCH_SPREAD = 0.10;
    /** Homing strength while the bolts fly toward the target. */
    public static final double MISSILE_HOMING = 0.22;
    /** A weaker homing strength. */
    public static final double DRIFT_HOMING = 0.08;

    /** Duration of the Sun Halo applied when the cast starts. */
    private static final int HALO_TICKS = 26;

    @SubscribeEvent
    public static void onCastStart(StartMagicEvent event) {
        // Server side only: give the caster the halo when a Sun Flare cast begins.
        if ((event.getSpell() instanceof SunFlareSpell) && !event.getEntity().m_9236_().f_46443_) {
            // Amplifier 0 with no particles or icon. At 26 ticks it outlasts the 16-tick cast by
            // 10 ticks.
            event.getEntity().m_7292_(new MobEffectInstance(ModEffects.SUN_HALO.get(), HALO_TICKS, 0, true, false, false));
        }
    }

    /**
     * Soul cost 28, a 16-tick cast and an 80-tick cooldown.
     */
    public int defaultSoulCost() { return 28; }
    public int defaultCastDuration() { return 16; }
    public int defaultSpellCooldown() { return 80; }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float damage = scaledDamage(caster, spellStat, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // Duration enchantment adds 40 ticks per level to the base 160, e.g. level 2 gives 160 +
        // 80 = 240 ticks.
        int ruinTicks = RUIN_TICKS + spellStat.getDuration() * 40;
        Vec3 look = caster.m_20154_().m_82541_();

        // The fan seeks the foe under the cursor, or simply flies forward if there's nothing to lock onto.
        LivingEntity lock = lockTarget(level, caster, look);
        // When lock is null, the bolts get no homing target and no strength, so they fly straight.
        spawnFan(level, caster, look, damage, ruinTicks, lock, MISSILE_HOMING);
        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }

    /**
     * The foe the caster is looking at within {@link #LOCK_RANGE}, traced up to the first block.
     * {@code null} if none (the bolts then fly simply forward).
     */
    @Nullable
    private static LivingEntity lockTarget(ServerLevel level, LivingEntity caster, Vec3 look) {
        Vec3 eye = caster.m_146892_();
        Vec3 end = StarlightSpell.clipToBlock(level, caster, eye, look, LOCK_RANGE);
        EntityHitResult hit = ProjectileUtil.m_37304_(level, caster, eye, end,
                new AABB(eye, end).m_82400_(LOCK_INFLATE),
                e -> e.m_6087_() && e.m_6084_() && AstrologyTargets.isFoe(caster, e));
        // Any non-living hit, or no hit at all, yields null.
        if (hit == null || !(hit.m_82443_() instanceof LivingEntity living) || !living.m_6084_()) return null;
        return living;
    }

    /** Spawns {@link #BOLT_COUNT} solar bolts behind the caster, flying along the look direction.
     *  @param homingTarget optional target the bolts home on (null = fly straight). */
    static void spawnFan(ServerLevel level, LivingEntity caster, Vec3 look, float damage, int ruinTicks,
                         @Nullable LivingEntity homingTarget, double homingStrength) {
        // Horizontal axis across the aim direction, and the matching up axis.
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        // When looking straight up or down the horizontal part is zero. Normalizing it would fail,
        // so any horizontal axis is used instead.
        if (right.m_82556_() < 1.0e-6) right = new Vec3(1.0, 0.0, 0.0);
        right = right.m_82541_();
        // Cross product of two perpendicular unit vectors, so vup is perpendicular to both the aim
        // and the side axis.
        Vec3 vup = right.m_82537_(look).m_82541_();
        // Spawn origin slightly behind and below the eyes.
        Vec3 base = caster.m_146892_().m_82546_(look.m_82490_(RING_BEHIND)).m_82492_(0.0, RING_DROP, 0.0);

        for (int i = 0; i < BOLT_COUNT; i++) {
            // Scatter each bolt sideways and vertically within a cluster RING_SPREAD across.
            double side = (level.f_46441_.m_188500_() - 0.5) * RING_SPREAD;
            double vert = (level.f_46441_.m_188500_() - 0.5) * RING_SPREAD;
            Vec3 pos = base.m_82549_(right.m_82490_(side)).m_82520_(0.0, vert, 0.0);
            SolarBoltEntity bolt = new SolarBoltEntity(ModEntityTypes.SOLAR_BOLT.get(), level);
            bolt.m_5602_(caster);
            bolt.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // The direction is normalized after jitter, so the spread changes only the heading.
            // Speed is then 2.0 × [0.9, 1.0), i.e. 1.8 to 2.0 blocks per tick.
            bolt.m_20256_(jitterLook(look, right, vup, level.f_46441_).m_82541_()
                    .m_82490_(SPEED * (0.9 + level.f_46441_.m_188500_() * 0.1)));
            bolt.setDamage(damage).setRuinTicks(ruinTicks);
            // Strength is set only together with a target; without one the bolt keeps its own
            // defaults.
            if (homingTarget != null) {
                bolt.setHomingTarget(homingTarget);
                bolt.setHomingStrength(homingStrength);
            }
            level.m_7967_(bolt);
        }
    }

    /** The view direction tilted within a small cone so the individual bolts disperse without losing the aim. */
    private static Vec3 jitterLook(Vec3 look, Vec3 right, Vec3 up, RandomSource random) {
        // Each offset lies in [-0.05, 0.05) of a unit look vector, roughly ±3 degrees per axis.
        double r = (random.m_188500_() - 0.5) * LAUNCH_SPREAD;
        double u = (random.m_188500_() - 0.5) * LAUNCH_SPREAD;
        return look.m_82549_(right.m_82490_(r)).m_82549_(up.m_82490_(u));
    }
}
