// Stand-in for Goety's Spell: the spell base with sound, sneaking and staff-school helpers.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Spell implements ISpell {
    public abstract int defaultSoulCost();

    public abstract int defaultCastDuration();

    public abstract int defaultSpellCooldown();

    public void playSound(ServerLevel level, Entity caster, SoundEvent sound) {
        level.m_5594_(null, caster.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6144_();
    }

    /** Whether the stack is a wand or staff of one of this spell's schools. */
    public boolean rightStaff(ItemStack staff) {
        if (!(staff.m_41720_() instanceof IWand wand)) {
            return false;
        }
        List<SpellType> wandTypes = wand.getSpellTypes();
        for (SpellType type : getSpellTypes()) {
            if (wand.getSpellType() == type || (wandTypes != null && wandTypes.contains(type))) {
                return true;
            }
        }
        return false;
    }

    // Goety's own charge particles are not part of the stand-in; spells override this for theirs.
    public void useParticle(Level level, LivingEntity caster, ItemStack staff) {
    }
}
