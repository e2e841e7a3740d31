package com.example.goetyastrology.astrology;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Astral Telescope: used at night under open sky it records the in-season sign and every
 * celestial body above the horizon, and names them on the action bar.
 */
public class AstralTelescopeItem extends Item {
    public AstralTelescopeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Sightings are kept on the server; the client only swings.
        if (!level.f_46443_) {
            observe(level, player);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    private static void observe(Level level, Player player) {
        // The sky is tested at eye height, as the starbound gear's starlight is.
        BlockPos eye = BlockPos.m_274561_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        if (!level.m_45527_(eye)) {
            player.m_5661_(Component.m_237115_("info.goety_astrology.telescope.no_sky"), true);
            return;
        }
        if (!level.m_46462_()) {
            player.m_5661_(Component.m_237115_("info.goety_astrology.telescope.day"), true);
            return;
        }
        ZodiacSign sign = ZodiacSign.current(StarChart.day(level));
        AstrologySightings.sight(player, sign);
        MutableComponent seen = Component.m_237115_(sign.nameKey());
        for (CelestialBody body : CelestialBody.values()) {
            Vec3 direction = StarChart.direction(level, body, 1.0F);
            if (direction != null && direction.f_82480_ > 0.0) {
                AstrologySightings.sight(player, body);
                seen.m_130946_(", ").m_7220_(Component.m_237115_(body.nameKey()));
            }
        }
        player.m_5661_(Component.m_237110_("info.goety_astrology.telescope.sighted", seen), true);
    }
}
