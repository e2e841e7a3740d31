package com.example.goetyastrology;

import com.example.goetyastrology.astrology.SwordWaveEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

/**
 * The Tyr's Edge: a sword whose swing throws a {@link SwordWaveEntity}. An empty swing (reported by the client)
 * throws a flying wave; a hit on a mob makes an in-place slash.
 */
// "Holding" means the main hand, the hand that swings; the wave has no cooldown.
public class TyrEdgeItem extends SwordItem {
    /** Blocks the wave travels per tick; its velocity is the whole per-tick step. */
    private static final double WAVE_SPEED = 1.5;

    public TyrEdgeItem(Properties properties) {
        // Netherite tier with +4 gives 8 damage, the wave's own default.
        super(Tiers.NETHERITE, 4, -2.4F, properties);
    }

    /** The item's hit hook: a real hit on a mob makes a slash. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof ServerPlayer player) tryFireWave(player, false);
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Spawns a wave owned by {@code player} at eye height along the look: thrown when {@code emptySwing}, else a
     * slash. Does nothing unless the player holds the Tyr's Edge, since the empty-swing trigger comes from the client.
     */
    public static void tryFireWave(ServerPlayer player, boolean emptySwing) {
        if (!(player.m_21205_().m_41720_() instanceof TyrEdgeItem sword)) return;
        Level level = player.m_9236_();
        SwordWaveEntity wave = new SwordWaveEntity(ModEntityTypes.SWORD_WAVE.get(), level).setDamage(sword.m_43299_());
        wave.m_5602_(player);
        wave.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        wave.m_20256_(player.m_20154_().m_82490_(WAVE_SPEED));
        if (!emptySwing) wave.setSlash();
        level.m_7967_(wave);
    }

    /** Whether the White Hole's pulses leave {@code e} alone: true while it holds the Tyr's Edge. */
    public static boolean ignoresWhiteHole(LivingEntity e) {
        return e.m_21205_().m_150930_(ModItems.TYR_EDGE.get());
    }
}
