package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): farmland, wetted by water within 4 blocks or rain, drying back to dirt. */
public class FarmBlock extends Block {
    /** Moisture 0 (dry) to 7 (wet). */
    public static final IntegerProperty f_53243_ = IntegerProperty.m_61631_("moisture", 0, 7);
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 15, 16);

    public FarmBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(f_53243_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_53243_); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }

    /** Stays farmland only while no solid block sits on it. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return !level.m_8055_(pos.m_7494_()).m_60804_(level, pos.m_7494_()); }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return dir == Direction.UP && !m_7898_(state, level, pos) ? Blocks.f_50493_.m_49966_() : state;
    }

    /** Random tick: wet near water or in rain; else dries a step, and dry farmland with no plant on it turns to dirt. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int moisture = state.m_61143_(f_53243_);
        boolean wet = level.m_46758_(pos.m_7494_());
        if (!wet) for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-4, 0, -4), pos.m_7918_(4, 1, 4)))
            if (level.m_6425_(p).m_205070_(FluidTags.f_13131_)) { wet = true; break; }
        if (wet) { if (moisture < 7) level.m_7731_(pos, state.m_61124_(f_53243_, 7), 2); }
        else if (moisture > 0) level.m_7731_(pos, state.m_61124_(f_53243_, moisture - 1), 2);
        else if (!(level.m_8055_(pos.m_7494_()).m_60734_() instanceof BushBlock)) level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
    }
}
