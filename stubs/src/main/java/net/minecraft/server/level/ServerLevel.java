// Stand-in for Minecraft's ServerLevel: a Level of the server that keeps saved data and records sent particles and sounds.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticle(ParticleOptions type, double x, double y, double z, int count,
                               double dx, double dy, double dz, double speed) {}
    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {}

    public final List<SentParticle> sentParticles = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, long seed) {
        super(false, dimension, type, seed);
        this.server = server;
        server.addLevel(this);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player player : players) {
            if (player instanceof ServerPlayer sp) out.add(sp);
        }
        return out;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticle(type, x, y, z, count, dx, dy, dz, speed));
        // Counts every player in the level; MC counts only the players the particles were sent to,
        // which are those within 32 blocks of the point.
        return m_6907_().size();
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    // Stand-in tick: time, random ticks (3 per 4096 blocks per tick, as the default gamerule), block entities, entities.
    public void tick() {
        setGameTime(m_46467_() + 1);
        if (!m_6042_().m_63967_()) setDayTime(m_46468_() + 1);
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            BlockState state = e.getValue();
            // Each block that ticks randomly gets its own 3-in-4096 roll, so any number of them
            // can tick at once; MC instead picks 3 random positions in each 16x16x16 section.
            if (state.m_60823_() && f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == state) {
                state.m_222972_(this, e.getKey(), f_46441_);
            }
        }
        tickBlockEntities();
        tickEntities();
    }
}
