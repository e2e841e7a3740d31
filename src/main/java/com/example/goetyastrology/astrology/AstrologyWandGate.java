package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goetyastrology.GoeticLegacyCompat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The "through the wand" check of the zodiac spells, in one place: the spell must be cast
 * from a fitting staff, or the caster must carry an attuned scroll.
 */
final class AstrologyWandGate {
    /** The shared refusal message. */
    private static final String REFUSAL_KEY = "spell.goety_astrology.stars_refuse";

    private AstrologyWandGate() {
    }

    /** True when the caster's wand suits the spell or the caster bears an attuned scroll.
     *  On a miss a player is told why the stars are silent. */
    static boolean allows(Spell spell, LivingEntity caster) {
        // The staff test runs first, so a fitting staff never needs a scroll.
        if (spell.rightStaff(WandUtil.findWand(caster))) {
            return true;
        }
        if (GoeticLegacyCompat.hasAttunedScroll(caster)) {
            return true;
        }
        // Non-player casters are refused without any message.
        if (caster instanceof Player player) {
            player.m_5661_(Component.m_237115_(REFUSAL_KEY).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
        return false;
    }
}
