// Stand-in for Goety's SummonSpell: summon limit, recall on shift-cast, buffs and summon-down.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.ISummonSpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class SummonSpell extends Spell implements ISummonSpell {
    public static final int SUMMON_DOWN_TICKS = 200;

    public Predicate<LivingEntity> summonPredicate() {
        return living -> living instanceof Owned;
    }

    /** Max live summons matching summonPredicate; 0 means no limit. */
    public int summonLimit() {
        return 0;
    }

    public List<LivingEntity> ownedSummons(ServerLevel level, LivingEntity caster) {
        Predicate<LivingEntity> counted = summonPredicate();
        return level.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(64.0D),
                e -> e instanceof Owned owned && owned.getTrueOwner() == caster && e.m_6084_() && counted.test(e));
    }

    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        if (summonLimit() > 0 && ownedSummons(level, caster).size() >= summonLimit()) {
            if (caster instanceof Player player) {
                player.m_5661_(Component.m_237115_("info.goety.summon.limit"), true);
            }
            return false;
        }
        return true;
    }

    /** A shift-cast calls the caster's matching servants back to its side. */
    public void commonResult(ServerLevel level, LivingEntity caster) {
        if (isShifting(caster)) {
            for (LivingEntity summon : ownedSummons(level, caster)) {
                summon.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
            }
        }
    }

    public void SummonDown(LivingEntity caster) {
        caster.getPersistentData().m_128356_(SUMMON_DOWN_KEY, caster.m_9236_().m_46467_() + SUMMON_DOWN_TICKS);
    }

    public void buffSummon(LivingEntity caster, LivingEntity summon, int potency) {
        if (potency > 0) {
            summon.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, potency - 1));
        }
    }

    // Goety's summon steps in order: place, own, lifespan, buffs, join the level, hooks.
    protected void summonServant(ServerLevel level, LivingEntity caster, ItemStack staff, Owned summon, SpellStat stat) {
        summon.setTrueOwner(caster);
        summon.m_20035_(BlockFinder.SummonRadius(caster.m_20183_(), summon, level), 0.0F, 0.0F);
        MobUtil.moveDownToGround(summon);
        int potency = stat.getPotency();
        int duration = stat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }
        summon.setLimitedLife(MobUtil.getSummonLifespan(level) * (duration + 1));
        buffSummon(caster, summon, potency);
        SummonSap(caster, summon);
        setTarget(caster, summon);
        level.m_7967_(summon);
        uponSummon(level, caster, staff, summon);
        summonAdvancement(caster, summon);
        SummonDown(caster);
        SoundUtil.playNecromancerSummon(caster);
    }

    // Advancements are not part of the stand-in.
    public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
    }
}
