// Stand-in for Minecraft's ClientLevel: the client's copy of a world, with star brightness and particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, DimensionType type, long seed) {
        super(true, dimension, type, seed);
    }

    public Iterable<Entity> m_104735_() {
        return new ArrayList<>(allEntities());
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Player p : super.m_6907_()) {
            if (p instanceof AbstractClientPlayer cp) out.add(cp);
        }
        return out;
    }

    public float m_104811_(float partialTick) {
        float f = 1.0F - (Mth.m_14089_(m_46942_(partialTick) * ((float) Math.PI * 2F)) * 2.0F + 0.25F);
        f = Mth.m_14036_(f, 0.0F, 1.0F);
        return f * f * 0.5F;
    }

    // Particles go to the client's particle engine, which makes them through the registered provider.
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // This skips Minecraft's level renderer, so there is no particle-setting or distance
        // culling, and it rebinds the engine to this level when needed, which clears its live
        // particles.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91061_.level() != this) mc.f_91061_.m_107342_(this);
        mc.f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }
}
