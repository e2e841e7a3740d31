// Stand-in for Goety's SoundUtil: plays Goety's summon sound at the caster.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.init.ModSounds;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public final class SoundUtil {
    private SoundUtil() {
    }

    public static void playNecromancerSummon(LivingEntity caster) {
        caster.m_9236_().m_5594_(null, caster.m_20183_(), ModSounds.SUMMON_SPELL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
