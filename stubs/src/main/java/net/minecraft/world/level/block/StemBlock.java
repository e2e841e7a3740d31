// Stand-in for Minecraft's StemBlock: a melon/pumpkin stem that ages by random ticks and bone meal.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty f_57005_ = BlockStateProperties.f_61409_;

    public StemBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60977_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_57005_); }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The chance is a fixed 1 in 5, and nothing happens at age 7; Minecraft's stem needs light
        // and grows its fruit beside it once at age 7.
        if (state.m_61143_(f_57005_) < 7 && random.m_188503_(5) == 0) level.m_7731_(pos, state.m_61124_(f_57005_, state.m_61143_(f_57005_) + 1), 2);
    }

    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) { return state.m_61143_(f_57005_) < 7; }
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(7, state.m_61143_(f_57005_) + 2 + random.m_188503_(4));
        level.m_7731_(pos, state.m_61124_(f_57005_, age), 2);
    }
}
