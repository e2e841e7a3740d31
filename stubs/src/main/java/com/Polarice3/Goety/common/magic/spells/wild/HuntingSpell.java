// Stand-in for Goety's HuntingSpell: a Wild summon spell that calls a black wolf (shift-cast recalls them).
package com.Polarice3.Goety.common.magic.spells.wild;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.ally.BlackWolf;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class HuntingSpell extends SummonSpell {
    public int defaultSoulCost() {
        return 16;
    }

    public int defaultCastDuration() {
        return 20;
    }

    public int defaultSpellCooldown() {
        return 100;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        return living -> living instanceof BlackWolf;
    }

    // Goety reads this from its config; the stand-in keeps a fixed default.
    @Override
    public int summonLimit() {
        return 16;
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
        if (isShifting(caster)) {
            commonResult(level, caster);
        } else {
            summonServant(level, caster, staff, new BlackWolf(BlackWolf.TYPE, level), stat);
        }
    }
}
