// Stand-in for Minecraft's Level: blocks, block entities, entities, time, weather and random in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private long gameTime;
    private long dayTime;
    private float rainLevel;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType type, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.dimensionType = type;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public MinecraftServer m_7654_() { return null; }
    public RegistryAccess m_9598_() { return RegistryAccess.DATA; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setGameTime(long t) { gameTime = t; }
    public void setDayTime(long t) { dayTime = t; }
    public void setRainLevel(float rain) { rainLevel = rain; }
    public float m_46722_(float partialTick) { return rainLevel; }
    public int m_141937_() { return dimensionType.minY(); }

    public float m_46942_(float partialTick) { return dimensionType.timeOfDay(dayTime); }
    public int m_46941_() { return dimensionType.moonPhase(dayTime); }
    public float m_46940_() { return DimensionType.f_63853_[m_46941_()]; }

    // Sky darkness as MC computes it from the sun angle and rain (no thunder in the stand-in).
    public int m_7445_() {
        double rain = 1.0 - m_46722_(1.0F) * 5.0F / 16.0;
        // Clamps the cosine to ±0.2, not Minecraft's ±0.25: at noon with no rain, sun = 0.9 and
        // the darkness is (int)(0.1 × 11) = 1, where Minecraft gets 0.
        double sun = 0.5 + 2.0 * Mth.m_14008_(Math.cos(m_46942_(1.0F) * Math.PI * 2), -0.2, 0.2);
        return (int) ((1.0 - sun * rain) * 11.0);
    }

    public boolean m_46461_() { return !dimensionType.m_63967_() && m_7445_() < 4; }
    public boolean m_46462_() { return !dimensionType.m_63967_() && !m_46461_(); }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // The inhabited time is always 0L here, whereas Minecraft passes the chunk's inhabited
        // time, which raises local difficulty in long-played chunks.
        return new DifficultyInstance(difficulty, dayTime, 0L, m_46940_());
    }

    // --- blocks ---
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    // Stand-in for sky light: a skylit dimension and no opaque block above the position.
    public boolean m_45527_(BlockPos pos) {
        if (!dimensionType.f_223549_()) return false;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()
                    && e.getValue().m_60804_(this, p)) return false;
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Unlike Minecraft, flag bits 1 and 2 are ignored, onPlace is never called, and shape
        // updates recurse without Minecraft's depth limit of 512.
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60753_(this, pos, state, false);
            BlockEntity be = blockEntities.remove(pos);
            if (be != null) be.m_7651_();
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity fresh = eb.m_142194_(pos, state);
                if (fresh != null) m_151523_(fresh);
            }
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).m_155250_(state);
        }
        if ((flags & 16) == 0) {
            for (Direction dir : Direction.values()) {
                BlockPos np = pos.m_121945_(dir);
                BlockState n = m_8055_(np);
                BlockState updated = n.m_60728_(dir.m_122424_(), state, this, np, pos);
                if (updated != n) {
                    // Breaking here drops items even when flag 32 is set, whereas Minecraft drops
                    // them only if that bit is clear.
                    if (updated.m_60795_() && !n.m_60795_()) m_46961_(np, true); else m_7731_(np, updated, flags & ~1);
                }
            }
        }
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_) {
            for (ItemStack stack : state.m_60734_().drops(state)) {
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
            }
        }
        // Always sets air, whereas Minecraft puts back the position's fluid state, so a
        // waterlogged block leaves water behind.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        blockEntities.put(be.m_58899_(), be);
    }

    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = be.m_58900_();
            if (state.m_60734_() instanceof EntityBlock eb) tick(eb.m_142354_(this, state, be.m_58903_()), be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(BlockEntityTicker<T> ticker, BlockEntity be) {
        if (ticker != null && !be.m_58901_()) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), (T) be);
    }

    // Collision shapes of the blocks that touch the box.
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            // Uses the context-free collision shape, whereas Minecraft asks with the entity's
            // collision context, which changes shapes such as scaffolding.
            VoxelShape shape = e.getValue().m_60812_(this, p);
            for (AABB b : shape.m_83299_()) {
                if (b.m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_82381_(box)) {
                    out.add(shape.m_83216_(p.m_123341_(), p.m_123342_(), p.m_123343_()));
                    break;
                }
            }
        }
        return out;
    }

    // --- entities ---
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        if (entity instanceof Player player) players.add(player);
        return true;
    }

    public List<? extends Player> m_6907_() { return players; }

    public List<Entity> allEntities() { return entities; }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        return m_6443_(cls, box, e -> true);
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        // Spectators are included, whereas Minecraft's two-argument getEntities filters them out.
        return m_6443_(Entity.class, box, e -> e != except);
    }

    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        players.removeIf(Entity::m_213877_);
    }

    // --- effects ---
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction);
        // No Forge ExplosionEvent.Start is posted first, so nothing can cancel the blast as it can
        // in Forge.
        if (!f_46443_) explosion.m_46061_();
        return explosion;
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
