package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Star Crystal crop — a directional crop that grows only while attached to the face of its host
 * block, gaining stages from random ticks. Bone meal has no effect on it.
 */
public class StarCrystalCropBlock extends CropBlock {
    /**
     * Highest stage. SHAPES_UP has one entry per stage 0..3, four in all.
     */
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public static final double GROWTH_RADIUS = 8.0D;
    /** 1-in-N roll per random tick to gain a stage. */
    private static final int GROWTH_CHANCE = 5;

    /** Crop footprint per stage for an upward-facing crop. */
    private static final VoxelShape[] SHAPES_UP = {
            Block.m_49796_(6, 0, 6, 10, 2, 10),
            Block.m_49796_(6, 0, 6, 10, 3, 10),
            Block.m_49796_(5, 0, 5, 11, 4, 11),
            Block.m_49796_(5, 0, 5, 11, 5, 11)
    };

    public StarCrystalCropBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // The default is stage 0 on an upward face. Both properties must also be listed in m_7926_
        // for the state to carry them.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(AGE, 0).m_61124_(FACING, Direction.UP));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // FACING sits alongside the age, so any stage can hang on any face.
        pBuilder.m_61104_(AGE, FACING);
    }

    protected IntegerProperty m_7959_() {
        return AGE;
    }

    public int m_7419_() {
        return MAX_AGE;
    }

    protected ItemLike m_6404_() {
        return ModItems.STAR_CRYSTAL.get();
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(FACING);
        // Math.min clamps the index, so any age past the table's last entry reuses the last shape
        // instead of throwing.
        VoxelShape shape = SHAPES_UP[Math.min(state.m_61143_(AGE), SHAPES_UP.length - 1)];
        return rotateShape(shape, facing);
    }

    /** Turns an upward-facing shape so that its base lies against the support behind {@code facing}. */
    private static VoxelShape rotateShape(VoxelShape shape, Direction facing) {
        AABB b = shape.m_83215_();
        // The switch covers all six Direction values, so it needs no default branch.
        return switch (facing) {
            case DOWN -> Shapes.m_83048_(b.f_82288_, 1 - b.f_82292_, b.f_82290_, b.f_82291_, 1 - b.f_82289_, b.f_82293_);
            case UP -> shape;
            case NORTH -> Shapes.m_83048_(b.f_82288_, b.f_82290_, 1 - b.f_82292_, b.f_82291_, b.f_82293_, 1 - b.f_82289_);
            case SOUTH -> Shapes.m_83048_(b.f_82288_, b.f_82290_, b.f_82289_, b.f_82291_, b.f_82293_, b.f_82292_);
            case WEST -> Shapes.m_83048_(1 - b.f_82292_, b.f_82288_, b.f_82290_, 1 - b.f_82289_, b.f_82291_, b.f_82293_);
            case EAST -> Shapes.m_83048_(b.f_82289_, b.f_82288_, b.f_82290_, b.f_82292_, b.f_82291_, b.f_82293_);
        };
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // The support is the neighbour opposite the clicked face, which is the clicked block
        // itself. For example, clicking the top of a block gives facing UP and a support one block
        // below.
        BlockState support = context.m_43725_().m_8055_(context.m_8083_().m_121945_(context.m_43719_().m_122424_()));
        if (canAttachTo(context.m_43719_(), support)) {
            return m_49966_().m_61124_(FACING, context.m_43719_());
        }
        // Returning null places nothing when the clicked block cannot host the crop.
        return null;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        // The support is the block behind the crop, opposite FACING.
        BlockPos support = pos.m_121945_(facing.m_122424_());
        return canAttachTo(facing, level.m_8055_(support));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos nPos) {
        // Only a change on the supporting side can detach the crop. It then becomes
        // Blocks.f_50016_'s default state.
        return dir == state.m_61143_(FACING).m_122424_() && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, dir, neighbor, level, pos, nPos);
    }

    /** The crop can only hang on its host block. */
    private static boolean canAttachTo(Direction facing, BlockState support) {
        // facing is not consulted, so any face of the host block is accepted.
        return support.m_60713_(Blocks.f_152491_);
    }

    /** Keeps random ticks only while the crop has stages left to grow. */
    public boolean m_6724_(BlockState state) {
        return state.m_61143_(AGE) < MAX_AGE;
    }

    /** Random ticks ripen the crop while it has stages left to grow. */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each random tick has a 1-in-5 chance to grow, so stage 0 to 3 takes on average 15 random
        // ticks.
        if (state.m_61143_(AGE) < MAX_AGE && random.m_188503_(GROWTH_CHANCE) == 0) {
            feed(level, pos, state);
        }
    }

    /** Bone meal has no effect on this crop. */
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean pIsClient) {
        return false;
    }

    /** Advances one growth stage if the crop is not fully grown. Returns true if it changed. */
    public static boolean feed(Level level, BlockPos pos, BlockState state) {
        int age = state.m_61143_(AGE);
        // This guard lets callers feed without checking first. A full crop returns false and
        // leaves the world untouched.
        if (age >= MAX_AGE) {
            return false;
        }
        // Flag 2 sends the change to clients.
        level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
        return true;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotating or mirroring turns only FACING and keeps the age.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }
}
