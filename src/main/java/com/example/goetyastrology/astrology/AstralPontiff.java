package com.example.goetyastrology.astrology;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * The Astral Pontiff, called by {@link SummonAstralPontiff}: a boss with a bar named with its own name,
 * shown to the players who see it. It carries only the bar: no AI, and the plain mob attributes.
 */
public class AstralPontiff extends PathfinderMob implements Enemy {
    private final ServerBossEvent bossEvent =
            new ServerBossEvent(m_7755_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    public AstralPontiff(EntityType<? extends AstralPontiff> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The bar follows the health, as vanilla bosses do.
        bossEvent.m_142711_(m_21223_() / m_21233_());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }
}
