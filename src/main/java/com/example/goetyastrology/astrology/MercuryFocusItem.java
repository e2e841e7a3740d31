/*
 * Ties the Mercury spell to a focus item that also serves as a library holder. Using it on the
 * server opens a menu bound to the hand holding it and then sends the stack's library to that
 * player. The tooltip reads the library from the stack's NBT through MercuryLibrary. It shows an
 * empty notice, or the learned count, the selected count against the cap, each selected effect and
 * brew, and a shift hint.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.example.goetyastrology.ModNetwork;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * The Mercury Focus: casts the Mercury spell and keeps a library of learned potion and brew
 * effects. Right-click opens the library screen; the tooltip lists the selected effects.
 */
public class MercuryFocusItem extends MagicFocus {

    /**
     * Every focus instance gets its own new MercurySpell.
     */
    public MercuryFocusItem() {
        super(new MercurySpell());
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                      InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client, or for a non-server player, nothing opens; the method only returns the
        // sided result.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            MenuProvider provider = new SimpleMenuProvider(
                    (id, inv, p) -> new MercuryFocusMenu(id, inv, hand),
                    Component.m_237115_(
                            "screen.goety_astrology.mercury_focus.title"));
            // open the menu on the server, then sync the library to the client
            NetworkHooks.openScreen(serverPlayer, provider, buf -> buf.m_130068_(hand));
            // Sent after the screen opens so the client menu has data to show. The stack is read
            // from the hand at the start of the call.
            ModNetwork.sendMercuryLibrary(serverPlayer, stack);
        }
        // Returns success on the client, which swings the arm, and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // An empty library produces only the dark grey notice and skips the counts, lists and
        // hint.
        List<MercuryLibrary.Entry> learned = MercuryLibrary.learned(stack);
        if (learned.isEmpty()) {
            tooltip.add(Component.m_237115_(
                            "item.goety_astrology.mercury_focus.empty")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.m_237110_(
                        "item.goety_astrology.mercury_focus.learned_count", learned.size())
                .m_130940_(ChatFormatting.GRAY));
        // the selected effects and brews
        List<MobEffectInstance> selected = MercuryLibrary.selected(stack);
        // The count sums vanilla and brew selections. Two effects and one brew read as 3 of 3.
        tooltip.add(Component.m_237110_(
                        "item.goety_astrology.mercury_focus.selected_count",
                        selected.size() + MercuryLibrary.selectedBrews(stack).size(),
                        MercuryLibrary.MAX_SELECTED)
                .m_130940_(ChatFormatting.GRAY));
        // Vanilla effects are listed first in aqua, then brews in light purple. Each is a copy of
        // the effect's name, so the style change does not alter the shared component.
        for (MobEffectInstance effect : selected) {
            tooltip.add(Component.m_237113_(" \u00B7 ")
                    .m_7220_(effect.m_19544_().m_19482_()
                            .m_6881_().m_130940_(ChatFormatting.AQUA)));
        }
        for (BrewEffectInstance brew : MercuryLibrary.selectedBrews(stack)) {
            tooltip.add(Component.m_237113_(" \u00B7 ")
                    .m_7220_(brew.getName().m_6881_()
                            .m_130940_(ChatFormatting.LIGHT_PURPLE)));
        }
        // The shift hint comes last and appears only when something is learned.
        tooltip.add(Component.m_237115_(
                        "item.goety_astrology.mercury_focus.shift_self")
                .m_130940_(ChatFormatting.DARK_AQUA));
    }
}
