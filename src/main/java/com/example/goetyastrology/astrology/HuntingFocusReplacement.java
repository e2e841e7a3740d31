/*
 * Swaps Goety's hunting spell for a subclass that summons Sirius wolves whenever the caster holds
 * a StarlightStaffItem in either hand. Each of the three spell events goes through replace, so the
 * start, the ongoing cast and the final cast all see the same substitute. The substitute reuses
 * HuntingSpell's summoning helpers and its ordinary result for shifting casts.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.events.spell.CastingMagicEvent;
import com.Polarice3.Goety.common.events.spell.StartMagicEvent;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wild.HuntingSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.StarlightStaffItem;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While a {@link StarlightStaffItem} is held in either hand, Goety's hunting spell is swapped
 * for {@link StarcallingHuntingSpell}, which summons Sirius wolves.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology")
public final class HuntingFocusReplacement {
    private HuntingFocusReplacement() {
    }

    /**
     * Rewrites the spell carried by the cast event. Any spell other than a hunting spell passes
     * through unchanged.
     */
    @SubscribeEvent
    public static void onCast(CastMagicEvent event) {
        event.setSpell(replace(event.getEntity(), event.getSpell()));
    }

    @SubscribeEvent
    public static void onStart(StartMagicEvent event) {
        event.setSpell(replace(event.getEntity(), event.getSpell()));
    }

    @SubscribeEvent
    public static void onCasting(CastingMagicEvent event) {
        event.setSpell(replace(event.getEntity(), event.getSpell()));
    }

    private static ISpell replace(LivingEntity caster, ISpell spell) {
        // StarcallingHuntingSpell is itself a HuntingSpell, so a spell that was already replaced
        // maps to INSTANCE again, and repeated events are harmless.
        if (spell instanceof HuntingSpell && wandIsStarcaller(caster)) {
            return StarcallingHuntingSpell.INSTANCE;
        }
        return spell;
    }

    private static boolean wandIsStarcaller(LivingEntity caster) {
        return caster.m_21205_().m_41720_() instanceof StarlightStaffItem
                || caster.m_21206_().m_41720_() instanceof StarlightStaffItem;
    }

    /** The hunting spell with Sirius wolves as its summons. */
    static final class StarcallingHuntingSpell extends HuntingSpell {
        /**
         * One shared instance serves every caster. The spell holds no per-cast fields, only the
         * constant limit.
         */
        static final StarcallingHuntingSpell INSTANCE = new StarcallingHuntingSpell();

        private static final int SUMMON_LIMIT = 3;

        private StarcallingHuntingSpell() {
        }

        @Override
        public ColorUtil particleColors(LivingEntity caster) {
            return AstrologySpell.chargeColour();
        }

        @Override
        public Predicate<LivingEntity> summonPredicate() {
            // Only SiriusWolf entities match this spell's summon test.
            return living -> living instanceof SiriusWolf;
        }

        @Override
        public int summonLimit() {
            return SUMMON_LIMIT;
        }

        @Override
        public void SpellResult(ServerLevel level, LivingEntity caster,
                                ItemStack staff, SpellStat stat) {
            // A shifting caster gets the parent's hunting result unchanged.
            if (isShifting(caster)) {
                // Shifting casts keep the original hunting behaviour.
                super.SpellResult(level, caster, staff, stat);
                return;
            }
            commonResult(level, caster);
            int potency = stat.getPotency();
            int duration = stat.getDuration();
            // With an enchanted focus, the potency level and the levels of Goety's duration
            // enchantment are added on top of the spell's base stats.
            if (WandUtil.enchantedFocus(caster)) {
                potency += WandUtil.getPotencyLevel(caster);
                duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            }
            SiriusWolf summon = new SiriusWolf(ModEntityTypes.SIRIUS_WOLF.get(), level);
            // A spot within the summon radius of the caster is chosen for this wolf, and the wolf
            // is then dropped to the ground there.
            BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), summon, level);
            summon.setTrueOwner(caster);
            summon.m_20035_(spawnPos, 0.0F, 0.0F);
            MobUtil.moveDownToGround(summon);
            // The base summon lifespan is scaled by duration + 1. For example, duration 0 gives
            // one base lifespan and duration 2 gives three.
            summon.setLimitedLife(MobUtil.getSummonLifespan(level) * (duration + 1));
            summon.m_21530_();
            summon.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED,
                    null, null);
            buffSummon(caster, summon, potency);
            SummonSap(caster, summon);
            setTarget(caster, summon);
            // The wolf joins the level only after its owner, buffs and target are set. The
            // post-summon hooks, the advancement and the sound follow once it exists in the world.
            level.m_7967_(summon);
            uponSummon(level, caster, staff, summon);
            summonAdvancement(caster, summon);
            SummonDown(caster);
            SoundUtil.playNecromancerSummon(caster);
        }
    }
}
