package com.example.goetyastrology.client;

import com.example.goetyastrology.AstrologyFont;
import com.example.goetyastrology.AstrologyStyled;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Item tooltips: names of AstrologyStyled items are set in their tier's AstrologyFont, and the
 * tooltip's fade-in is timed for the glyph shaders. The tooltip is rebuilt every frame it shows, so
 * the styled name animates and a gap between builds marks a tooltip shown anew.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class StarTooltipHandler {
    /** Fade-in length: a short reveal. */
    private static final long INTRO_MS = 300L;
    /** Builds further apart than this are two showings of a tooltip. */
    private static final long GAP_MS = 250L;

    private static ItemStack shown = ItemStack.f_41583_;
    private static long shownAt = -1L;
    private static long lastBuilt;

    private StarTooltipHandler() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        long now = System.currentTimeMillis();
        if (shownAt < 0L || now - lastBuilt > GAP_MS || !ItemStack.m_150942_(stack, shown)) shownAt = now;
        shown = stack;
        lastBuilt = now;
        Item item = stack.m_41720_();
        // Line 0 is the name.
        if (AstrologyStyled.is(item) && !event.getToolTip().isEmpty()) {
            event.getToolTip().set(0, AstrologyFont.styled(stack.m_41786_().getString(), ((AstrologyStyled) item).astrologyStyle()));
        }
    }

    /** 0 when the current tooltip has just appeared, rising to 1 over the intro; 1 when none was seen. */
    public static float introProgress() {
        if (shownAt < 0L) return 1.0F;
        return Math.min(1.0F, (System.currentTimeMillis() - shownAt) / (float) INTRO_MS);
    }
}
