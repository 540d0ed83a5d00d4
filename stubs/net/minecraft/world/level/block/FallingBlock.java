package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft (not the real API): a block that falls when nothing holds it up. In the
 * stand-in it drops straight to the lowest free cell on its next tick (no falling entity).
 */
public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        level.m_186460_(pos, this, 2);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        level.m_186460_(pos, this, 2);
        return super.m_7417_(state, dir, neighbour, level, pos, neighbourPos);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos to = pos;
        while (to.m_123342_() > level.m_141937_() && free(level.m_8055_(to.m_7495_()))) to = to.m_7495_();
        if (to.equals(pos)) return;
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(to, state, 3);
    }

    private static boolean free(BlockState s) { return s.m_60795_() || s.m_278200_() || s.m_247087_(); }

    /** The colour of its falling dust, packed RGB. */
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) { return -16777216; }
}
