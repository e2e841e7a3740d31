// Stand-in for Goety's DarkWand: casts its focus's spell over ticks, posting the start/casting/cast events.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.events.spell.CastingMagicEvent;
import com.Polarice3.Goety.common.events.spell.StartMagicEvent;
import com.Polarice3.Goety.common.magic.Spell;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public class DarkWand extends Item implements IWand {
    // The running cast (Ticks, Shots) and the cooldown end live in the wand's tag.
    public static final String CAST_KEY = "Casting";
    public static final String COOLDOWN_KEY = "CooldownUntil";
    private final SpellType spellType;

    public DarkWand(Item.Properties properties, SpellType spellType) {
        super(properties);
        this.spellType = spellType;
    }

    @Override
    public SpellType getSpellType() {
        return spellType;
    }

    public static ISpell focusSpell(ItemStack wand) {
        return IWand.getFocus(wand).m_41720_() instanceof MagicFocus focus ? focus.getSpell() : null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel server) {
            startCast(server, player, stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Goety's wand casts while it is held in use. This stub instead keeps the running cast in the
     * wand's tag and advances it from this inventory tick, without checking whether the wand is
     * selected.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level instanceof ServerLevel server && entity instanceof LivingEntity caster
                && stack.m_41783_() != null && stack.m_41783_().m_128441_(CAST_KEY)) {
            tickCast(server, caster, stack);
        }
    }

    /** False when there is no spell, a running cast or cooldown, a cancelled start or unmet conditions. */
    public boolean startCast(ServerLevel level, LivingEntity caster, ItemStack wand) {
        ISpell spell = focusSpell(wand);
        CompoundTag tag = wand.m_41784_();
        // Goety's casting spends the caster's soul energy. This stub neither checks nor spends
        // any, and only the spell, a running cast and the cooldown can stop a start here.
        if (spell == null || tag.m_128441_(CAST_KEY) || level.m_46467_() < tag.m_128454_(COOLDOWN_KEY)) {
            return false;
        }
        StartMagicEvent start = new StartMagicEvent(caster, spell);
        spell = MinecraftForge.EVENT_BUS.post(start) ? null : start.getSpell();
        if (spell == null || !spell.conditionsMet(level, caster, spell.defaultStats())) {
            return false;
        }
        tag.m_128365_(CAST_KEY, new CompoundTag());
        if (!(spell instanceof IChargingSpell) && spell.castDuration(caster, wand) <= 0) {
            castResult(level, caster, wand, spell);
            stopCast(level, caster, wand, spell);
        }
        return true;
    }

    /** One tick of casting: fires at the end of the cast time, or on each charging pulse. */
    public void tickCast(ServerLevel level, LivingEntity caster, ItemStack wand) {
        CompoundTag cast = wand.m_41784_().m_128469_(CAST_KEY);
        int ticks = cast.m_128451_("Ticks") + 1;
        cast.m_128405_("Ticks", ticks);
        ISpell spell = focusSpell(wand);
        CastingMagicEvent casting = new CastingMagicEvent(caster, spell);
        spell = spell == null || MinecraftForge.EVENT_BUS.post(casting) ? null : casting.getSpell();
        if (spell == null) {
            stopCast(level, caster, wand, null);
            return;
        }
        if (spell instanceof Spell base) {
            base.useParticle(level, caster, wand);
        }
        if (spell instanceof IChargingSpell charging) {
            int sinceUp = ticks - charging.defaultCastUp();
            if (sinceUp >= 0 && sinceUp % Math.max(1, charging.Cooldown()) == 0) {
                castResult(level, caster, wand, spell);
                cast.m_128405_("Shots", cast.m_128451_("Shots") + 1);
                if (cast.m_128451_("Shots") >= charging.shotsNumber()) {
                    stopCast(level, caster, wand, spell);
                }
            }
        } else if (ticks >= spell.castDuration(caster, wand)) {
            castResult(level, caster, wand, spell);
            stopCast(level, caster, wand, spell);
        }
    }

    /** Posts the cast event and runs the (possibly swapped) spell's result. */
    public boolean castResult(ServerLevel level, LivingEntity caster, ItemStack wand, ISpell spell) {
        CastMagicEvent event = new CastMagicEvent(caster, spell);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getSpell() == null) {
            return false;
        }
        event.getSpell().SpellResult(level, caster, wand, event.getSpell().defaultStats());
        return true;
    }

    /** Ends the cast (the stand-in's "release") and starts the spell's cooldown. */
    public void stopCast(ServerLevel level, LivingEntity caster, ItemStack wand, ISpell spell) {
        wand.m_41784_().m_128473_(CAST_KEY);
        if (spell != null) {
            wand.m_41784_().m_128356_(COOLDOWN_KEY, level.m_46467_() + spell.spellCooldown(caster));
        }
    }
}
