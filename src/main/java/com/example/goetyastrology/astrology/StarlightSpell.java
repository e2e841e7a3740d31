package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.AstralMoteOptions;
import com.example.goetyastrology.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * "Starlight" — a Starcalling beam that scorches every foe standing in its line, each foe further
 * along taking one point less damage. Instant cast.
 *
 * Firing mechanic:
 *   - Spell wand: ONE beam down the caster's gaze, range = base + Range×level.
 *   - Starcallers' Staff: THREE beams aimed at the caster's crosshair, the flankers offset sideways.
 *
 * Damage is dealt server-side over the terrain-clipped segment; the {@code StarlightBeamEntity}
 * and the dust line are the visuals.
 */
public class StarlightSpell extends Spell {
    protected static final float BASE_DAMAGE = 2.0F;
    protected static final int BASE_RANGE = 40;     // max beam length (blocks)
    protected static final int RANGE_PER_LEVEL = 3; // blocks per Range level
    protected static final float DAMAGE_PER_POTENCY = 1.0F; // per Potency level
    protected static final double AIM_INFLATE = 0.3;    // foe-hit inflation around the beam line
    private static final double FLANK_OFFSET = 0.7;     // flankers' sideways offset (horizontal, perpendicular to the gaze)
    private static final double FORWARD_OFFSET = 0.8;   // how far ahead of the eye the three starts sit (along the gaze)

    public int defaultSoulCost() {
        return 18;
    }

    /** Soul cost after the caster's astrology discount. */
    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, staff));
    }

    public int defaultCastDuration() {
        return 0;
    }

    public int defaultSpellCooldown() {
        return 24;
    }

    /** Cast time and cooldown are scaled by the caster's astrology stats. */
    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        // The int cast truncates, and Math.max keeps the result at zero or above. The default
        // duration of 0 stays 0 under any multiplier.
        return Math.max(0, (int) (super.castDuration(caster, staff) * AstrologyStats.castDurationMultiplier(caster)));
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        // For example, cooldown 24 × 0.9 = 21.6, which truncates to 21.
        return Math.max(0, (int) (super.spellCooldown(caster) * AstrologyStats.cooldownMultiplier(caster)));
    }

    /** The beam belongs to the {@link ModSpellTypes#STARCALLING} school. */
    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    /** Wind-up particles come from {@link AstrologyChargeParticles}. */
    public void useParticle(Level level, LivingEntity caster, ItemStack staff) {
        AstrologyChargeParticles.emit(level, caster, staff);
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        int range = beamRange(stats);
        float damage = beamDamage(caster, stats);
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        // The casting implement decides the visuals only — the damage pass is untouched.
        boolean astrologyWand = firedFromAstrologyWand(caster, staff);
        if (firedFromStaff(caster)) {
            // Staff: three converging beams from offset origins, all aimed at the crosshair.
            Vec3 aim = clipToBlock(world, caster, eye, look, range);
            // (−z, 0, x) is horizontal and perpendicular to the gaze. It is zero when looking
            // straight up or down, hence the X-axis fallback on the next line.
            Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_); // rotated 90° about Y → a safe flank axis
            side = side.m_82556_() < 1.0e-6 ? new Vec3(1.0, 0.0, 0.0) : side.m_82541_(); // never normalize zero
            Vec3 forward = eye.m_82549_(look.m_82490_(FORWARD_OFFSET));
            // The origins are the centre start 0.8 blocks ahead of the eye, plus one flank 0.7
            // blocks to either side of it.
            Vec3[] origins = {forward, forward.m_82549_(side.m_82490_(-FLANK_OFFSET)), forward.m_82549_(side.m_82490_(FLANK_OFFSET))};
            for (Vec3 origin : origins) {
                // Each beam runs its own damage pass, so a foe crossed by all three beams is hurt
                // three times.
                fireBeam(world, caster, origin, aim, range, damage, astrologyWand);
            }
        } else {
            // Spell wand / generic path: one beam down the gaze.
            Vec3 end = clipToBlock(world, caster, eye, look, range);
            // The single beam starts at the eye itself. Damage is dealt before the visuals spawn.
            pierceFoes(world, caster, eye, end, damage);
            spawnBeam(world, eye, end, astrologyWand);
        }
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }

    protected static boolean firedFromStaff(LivingEntity caster) {
        // "Staff" = the Starcallers' Staff only, in either hand.
        return caster.m_21205_().m_150930_(ModItems.STARCALLER_STAFF.get())
                || caster.m_21206_().m_150930_(ModItems.STARCALLER_STAFF.get());
    }

    /**
     * True when this cast came through a Starcalling wand — either the stack passed to the cast
     * or the item in either hand.
     */
    protected static boolean firedFromAstrologyWand(LivingEntity caster, ItemStack staff) {
        return isAstrologyWand(staff)
                || isAstrologyWand(caster.m_21205_())
                || isAstrologyWand(caster.m_21206_());
    }

    private static boolean isAstrologyWand(ItemStack wand) {
        if (wand.m_41720_() instanceof DarkWand darkWand) {
            if (darkWand.getSpellType() == ModSpellTypes.STARCALLING) {
                return true;
            }
            // The school list may be null.
            List<SpellType> types = darkWand.getSpellTypes();
            return types != null && types.contains(ModSpellTypes.STARCALLING);
        }
        return false;
    }

    /** Max-range beam from {@code start} toward {@code aim}, terrain-clipped, foes pierced. */
    protected void fireBeam(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 aim, int range, float damage, boolean astrologyWand) {
        fireBeam(level, caster, start, aim, range, damage, astrologyWand, false);
    }

    /**
     * With {@code pierceTerrain} the beam runs its full length through blocks instead of stopping
     * at the first solid one.
     */
    protected void fireBeam(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 aim, int range, float damage, boolean astrologyWand, boolean pierceTerrain) {
        Vec3 direction = aim.m_82546_(start);
        // If the aim coincides with the start, the caster's gaze is used rather than normalizing a
        // zero vector.
        direction = direction.m_82556_() < 1.0e-6 ? caster.m_20154_().m_82541_() : direction.m_82541_();
        // When clipped, the damage segment ends at the first solid block, so foes beyond it are
        // not hit.
        Vec3 end = pierceTerrain ? start.m_82549_(direction.m_82490_(range)) : clipToBlock(level, caster, start, direction, range);
        pierceFoes(level, caster, start, end, damage);
        spawnBeam(level, start, end, astrologyWand);
    }

    /**
     * Hurts every foe whose (inflated) box the beam segment crosses. Foes are ordered by depth
     * along the beam; each successive foe takes {@code damage - index}, floored at 0, so the
     * nearest target takes the full hit.
     */
    protected static void pierceFoes(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 end, float damage) {
        // This is a coarse filter. A diagonal beam's box holds many entities it never crosses, so
        // the clip test below decides the hits.
        AABB sweep = new AABB(start, end).m_82400_(AIM_INFLATE);
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, sweep,
                e -> e.m_6087_() && e.m_6084_() && AstrologyTargets.isFoe(caster, e));
        if (candidates.isEmpty()) {
            return;
        }
        Vec3 ray = end.m_82546_(start);
        double rayLengthSq = ray.m_82556_();
        List<LivingEntity> hit = new ArrayList<>();
        for (LivingEntity foe : candidates) {
            // Only foes whose inflated box the segment actually crosses are kept.
            if (foe.m_20191_().m_82400_(AIM_INFLATE).m_82371_(start, end).isPresent()) {
                hit.add(foe);
            }
        }
        // The key is the foe's projection on the ray divided by length squared, which is 0 at
        // start and 1 at end. A near-zero ray falls back to squared distance from start to avoid
        // dividing by zero.
        hit.sort(Comparator.comparingDouble(foe -> rayLengthSq < 1.0e-6
                ? foe.m_20238_(start)
                : foe.m_20182_().m_82546_(start).m_82526_(ray) / rayLengthSq));
        int index = 0;
        for (LivingEntity foe : hit) {
            // For example, damage 5 gives hits of 5, 4, 3, 2, 1, then 0 for every foe after that.
            float fall = Math.max(0.0F, damage - index);
            // Clear hurt immunity so every pierce lands.
            foe.f_19802_ = 0;
            applyBeamHit(level, caster, foe, fall);
            index++;
        }
    }

    /** Deals the beam's starlight damage to one target. */
    protected static void applyBeamHit(ServerLevel level, LivingEntity caster, LivingEntity target, float damage) {
        // Clamped again, so a negative damage passed in directly deals 0.
        target.m_6469_(ModDamageTypes.starlight(level, caster), Math.max(0.0F, damage));
    }

    /** Steps the beam segment and returns where it first meets a solid block — else the far end. */
    protected static Vec3 clipToBlock(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 direction, int range) {
        Vec3 far = start.m_82549_(direction.m_82490_(range));
        // Four samples per block: range 40 gives 160 steps of 0.25 blocks. Math.max keeps at least
        // one step, so range 0 never divides by zero.
        int steps = Math.max(1, (int) (range * 4.0));
        Vec3 step = far.m_82546_(start).m_82490_(1.0 / steps);
        Vec3 cursor = start;
        // The loop runs to <= steps, so the far end is tested too (161 points for 160 steps).
        for (int i = 0; i <= steps; i++) {
            BlockPos at = BlockPos.m_274446_(cursor);
            BlockState state = level.m_8055_(at);
            // The returned sample lies inside the block, up to one step past its face.
            if (!state.m_60795_() && state.m_60804_(level, at)) {
                return cursor;
            }
            cursor = cursor.m_82549_(step);
        }
        return far;
    }

    /** Beam length for a cast stat: base + per Range level. */
    protected int beamRange(SpellStat stats) {
        // For example, Range 2 gives 40 + 3×2 = 46 blocks.
        return BASE_RANGE + RANGE_PER_LEVEL * stats.getRange();
    }

    /** Beam damage: base + per Potency level (spell stat plus the caster's astrology potency). */
    protected float beamDamage(LivingEntity caster, SpellStat stats) {
        // For example, spell Potency 2 with astrology potency 1 gives 2 + 2 + 1 = 5.
        return BASE_DAMAGE + DAMAGE_PER_POTENCY * stats.getPotency()
                + DAMAGE_PER_POTENCY * (float) AstrologyStats.potency(caster);
    }

    // Violet motes for beams cast through a Starcalling wand, white motes otherwise.
    private static final ParticleOptions VIOLET_MOTE = new AstralMoteOptions(new Vector3f(0.86f, 0.62f, 1.0f), 0.8f);
    private static final ParticleOptions WHITE_MOTE = new AstralMoteOptions(new Vector3f(1.0f, 0.98f, 0.94f), 0.7f);
    private static final double BEAM_VISUAL_DROP = 0.14;
    private static final double BEAM_VISUAL_FORWARD = 0.9;

    /**
     * Beam visual: a tracer entity plus a dust line, both starting slightly ahead of and below the
     * origin, ending in a burst at the impact point.
     */
    protected static void spawnBeam(ServerLevel level, Vec3 start, Vec3 end, boolean astrologyWand) {
        Vec3 toEnd = end.m_82546_(start);
        double reach = toEnd.m_82553_();
        // A zero-length beam uses +Z so that scaling by 1/reach never divides by zero.
        Vec3 direction = reach < 0.0001 ? new Vec3(0.0, 0.0, 1.0) : toEnd.m_82490_(1.0 / reach);
        // Pull the visual start forward (at most 35% of the beam) and drop it a little below the eye.
        double forward = Math.min(BEAM_VISUAL_FORWARD, reach * 0.35);
        Vec3 visualStart = start.m_82549_(direction.m_82490_(forward)).m_82492_(0.0, BEAM_VISUAL_DROP, 0.0);
        StarlightBeamEntity.spawn(level, visualStart, end, astrologyWand);
        ParticleOptions mote = astrologyWand ? VIOLET_MOTE : WHITE_MOTE;
        Vec3 delta = end.m_82546_(visualStart);
        double length = delta.m_82553_();
        // This places about 0.7 motes per block, between 1 and 28. A 10-block line gets 7 and a
        // 40-block line is capped at 28. The loop runs one extra time so both ends get a mote.
        int stipples = Math.min(28, Math.max(1, (int) (length * 0.7)));
        Vec3 step = delta.m_82490_(1.0 / stipples);
        Vec3 cursor = visualStart;
        for (int i = 0; i <= stipples; i++) {
            // Single motes with slight jitter merge into a continuous line.
            level.m_8767_(mote, cursor.f_82479_, cursor.f_82480_, cursor.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
            cursor = cursor.m_82549_(step);
        }
        if (astrologyWand) {
            // A Starcalling wand's beam ends in a violet starburst.
            level.m_8767_(mote, end.f_82479_, end.f_82480_, end.f_82481_, 6, 0.15, 0.15, 0.15, 0.02);
        } else {
            level.m_8767_(ParticleTypes.f_123747_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.RANGE.get(), ModEnchantments.POTENCY.get());
    }
}
