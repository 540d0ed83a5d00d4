package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): a lantern, standing on a block or hanging under one, possibly in water. */
public class LanternBlock extends Block implements SimpleWaterloggedBlock {
    /** Hanging under a block. */
    public static final BooleanProperty f_153459_ = BooleanProperty.m_61465_("hanging");
    /** Waterlogged. */
    public static final BooleanProperty f_153460_ = BlockStateProperties.f_61362_;
    /**
     * Minecraft's lantern shapes also add a smaller top piece above each of these boxes.
     */
    private static final VoxelShape STANDING = Block.m_49796_(5, 0, 5, 11, 7, 11), HANGING = Block.m_49796_(5, 1, 5, 11, 8, 11);

    public LanternBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(f_153459_, false).m_61124_(f_153460_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_153459_, f_153460_); }

    /** Hangs when a block's underside was clicked, else stands; in water it is waterlogged. */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        boolean water = ctx.m_43725_().m_6425_(ctx.m_8083_()).m_76152_() == Fluids.f_76193_;
        // Chooses hanging from the clicked face; Minecraft tries the player's vertical look
        // directions, nearest first.
        boolean hang = ctx.m_43719_() == Direction.DOWN;
        for (boolean h : new boolean[] {hang, !hang}) {
            BlockState s = m_49966_().m_61124_(f_153459_, h).m_61124_(f_153460_, water);
            if (m_7898_(s, ctx.m_43725_(), ctx.m_8083_())) return s;
        }
        return null;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.m_61143_(f_153459_) ? HANGING : STANDING;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction to = state.m_61143_(f_153459_) ? Direction.UP : Direction.DOWN;
        BlockPos support = pos.m_121945_(to);
        // Needs a sturdy face on the support; Minecraft needs only centre support, so there a
        // lantern also hangs from a chain or stands on a fence.
        return level.m_8055_(support).m_60783_(level, support, to.m_122424_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (state.m_61143_(f_153460_)) level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        Direction to = state.m_61143_(f_153459_) ? Direction.UP : Direction.DOWN;
        return dir == to && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_153460_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
