// Stand-in for Minecraft's AbstractClientPlayer: a player living in a ClientLevel.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
        this.f_108545_ = level;
    }
}
