/*
 * Redirects Goety's mauling spell to a bear-summoning subclass when the caster holds a Starlight
 * Staff. Three static handlers catch the magic events (start, cast and each casting tick) and pass
 * the event's spell through one shared check. That check swaps in a single shared subclass
 * instance, so every stage of one cast sees the same replacement. The subclass keeps Goety's
 * behaviour for shift-casts. Otherwise it builds, places and registers an Ursa Major Bear itself.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.events.spell.CastingMagicEvent;
import com.Polarice3.Goety.common.events.spell.StartMagicEvent;
import com.Polarice3.Goety.common.magic.spells.wild.MaulingSpell;
import com.Polarice3.Goety.utils.ColorUtil;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.StarlightStaffItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Holding a Starlight Staff in either hand swaps Goety's mauling spell for a
 * Starcalling sibling when it is started, cast or kept casting; the sibling
 * summons this addon's Ursa Major Bears with its own summon cap and colours.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology")
public final class MaulingFocusReplacement {
    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private MaulingFocusReplacement() {
    }

    /**
     * Each handler writes the result back even when nothing changed, because replace returns the
     * incoming spell in that case.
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

    /**
     * Only an exact MaulingSpell match plus a staff in hand triggers the swap. The INSTANCE is
     * itself a MaulingSpell, so a spell that was already replaced just maps to itself again.
     */
    private static ISpell replace(LivingEntity caster, ISpell spell) {
        if (spell instanceof MaulingSpell && wandIsStarcaller(caster)) {
            return StarcallingMaulingSpell.INSTANCE;
        }
        return spell;
    }

    /**
     * Checks the main-hand item first, then the off-hand item; either one alone is enough.
     */
    private static boolean wandIsStarcaller(LivingEntity caster) {
        return caster.m_21205_().m_41720_() instanceof StarlightStaffItem
                || caster.m_21206_().m_41720_() instanceof StarlightStaffItem;
    }

    /**
     * Sibling of {@code MaulingSpell} that summons an Ursa Major Bear.
     * A shift-cast defers to Goety's own MaulingSpell.SpellResult.
     */
    static final class StarcallingMaulingSpell extends MaulingSpell {
        /**
         * Cap reported through summonLimit. summonPredicate states that only UrsaMajorBear
         * entities are the summons it concerns.
         */
        private static final int SUMMON_LIMIT = 2;
        /**
         * One shared, stateless instance is returned by replace for every caster.
         */
        static final StarcallingMaulingSpell INSTANCE = new StarcallingMaulingSpell();

        private StarcallingMaulingSpell() {
        }

        /**
         * Uses the addon's charge colour for the cast particles instead of the mauling spell's
         * own.
         */
        public ColorUtil particleColors(LivingEntity caster) {
            return AstrologySpell.chargeColour();
        }

        public java.util.function.Predicate<LivingEntity> summonPredicate() {
            return e -> e instanceof UrsaMajorBear;
        }

        public int summonLimit() {
            return SUMMON_LIMIT;
        }

        @Override
        public void SpellResult(ServerLevel level, LivingEntity caster, net.minecraft.world.item.ItemStack staff,
                com.Polarice3.Goety.common.magic.SpellStat spellStat) {
            // Returns right after the parent call, so a shift-cast summons no bear here.
            if (isShifting(caster)) {
                super.SpellResult(level, caster, staff, spellStat);
                return;
            }
            commonResult(level, caster);
            int potency = spellStat.getPotency();
            int duration = spellStat.getDuration();
            // An enchanted focus adds its enchantment levels to both stats. For example, potency 1
            // plus potency level 2 gives 3, and duration 0 plus DURATION level 1 gives 1.
            if (com.Polarice3.Goety.utils.WandUtil.enchantedFocus(caster)) {
                potency += com.Polarice3.Goety.utils.WandUtil.getPotencyLevel(caster);
                duration += com.Polarice3.Goety.utils.WandUtil.getLevels(
                        com.Polarice3.Goety.common.enchantments.ModEnchantments.DURATION.get(), caster);
            }
            // The bear is fully set up before level.m_7967_ adds it. Owner, position, lifespan,
            // spawn finalisation and buffs are therefore in place when it enters the world.
            UrsaMajorBear bear = new UrsaMajorBear(ModEntityTypes.URSA_MAJOR_BEAR.get(), level);
            BlockPos pos = com.Polarice3.Goety.utils.BlockFinder.SummonRadius(caster.m_20183_(), bear,
                    level);
            // Ownership is set before positioning and buffing, so the later summon hooks see the
            // caster as owner.
            bear.setTrueOwner(caster);
            bear.m_20035_(pos, 0.0F, 0.0F);
            com.Polarice3.Goety.utils.MobUtil.moveDownToGround(bear);
            // Lifespan grows linearly with duration. Duration 0 gives one base lifespan, and
            // duration 2 gives three.
            bear.setLimitedLife(com.Polarice3.Goety.utils.MobUtil.getSummonLifespan(level) * (duration + 1));
            bear.m_21530_();
            bear.m_6518_(level, level.m_6436_(pos),
                    net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
            buffSummon(caster, bear, potency);
            SummonSap(caster, bear);
            setTarget(caster, bear);
            level.m_7967_(bear);
            // These hooks, the summon-down call and the sound run only after the bear is in the
            // level.
            uponSummon(level, caster, staff, bear);
            summonAdvancement(caster, bear);
            SummonDown(caster);
            com.Polarice3.Goety.utils.SoundUtil.playNecromancerSummon(caster);
        }
    }
}
