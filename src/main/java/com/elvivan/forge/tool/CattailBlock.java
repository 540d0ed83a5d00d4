/*
 * A plant block with one boolean WATERLOGGED state that picks which survival rule applies.
 * Placement sets WATERLOGGED from the fluid at the target position, then keeps that state only if
 * m_7898_ accepts it. m_7898_ first requires an accepted ground block below. A waterlogged cattail
 * also needs air or another cattail above it; a dry one needs a FluidTags.f_13131_ fluid beside it
 * or beside its ground. m_5888_ and m_7417_ keep the fluid tied to waterlogged states.
 */
package com.elvivan.forge.tool;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A waterside plant: dry next to water, or waterlogged in shallow water. */
public class CattailBlock extends BushBlock implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 16, 13);

    public CattailBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state is the dry variant, so any state built from it starts with WATERLOGGED
        // false.
        m_49959_(f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The constructor's default state and every m_61143_(WATERLOGGED) lookup rely on the
        // property being registered here.
        builder.m_61104_(WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Every state uses one fixed shape, whatever the position or context.
        return SHAPE;
    }

    @Override
    protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        // Accepted ground is either of two block tags or any of three single blocks. m_7898_
        // passes the block below the cattail.
        return ground.m_204336_(BlockTags.f_144274_) || ground.m_204336_(BlockTags.f_13029_)
            || ground.m_60713_(Blocks.f_50129_) || ground.m_60713_(Blocks.f_49994_) || ground.m_60713_(Blocks.f_220864_);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Both variants fail here first when the ground below is not accepted.
        if (!m_6266_(level.m_8055_(below), level, below)) return false;
        if (state.m_61143_(WATERLOGGED)) {
            // Waterlogged: the block above must be air or another cattail, so it only stands in shallow water.
            return level.m_8055_(pos.m_7494_()).m_60795_() || level.m_8055_(pos.m_7494_()).m_60713_(this);
        }
        // Each of the four horizontal sides is checked at two heights, beside the ground and
        // beside the cattail, so up to eight positions are read, stopping at the first match.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (level.m_6425_(below.m_121945_(side)).m_205070_(FluidTags.f_13131_)
             || level.m_6425_(pos.m_121945_(side)).m_205070_(FluidTags.f_13131_)) return true;
        }
        // With no matching fluid at any of the eight positions, a dry cattail cannot stand here.
        return false;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        FluidState fluid = ctx.m_43725_().m_6425_(ctx.m_8083_());
        // WATERLOGGED is true only when the fluid type is exactly Fluids.f_76193_; any other
        // fluid, or none, gives the dry variant.
        BlockState state = m_49966_().m_61124_(WATERLOGGED, fluid.m_76152_() == Fluids.f_76193_);
        // Returning null refuses the placement, so a cattail is only placed where the same
        // survival rule that later keeps it alive already holds.
        return state.m_60710_(ctx.m_43725_(), ctx.m_8083_()) ? state : null;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogged states report a Fluids.f_76193_ fluid state; dry states use the inherited
        // result.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState other, LevelAccessor level,
                                  BlockPos pos, BlockPos otherPos) {
        // A waterlogged cattail schedules a tick for Fluids.f_76193_ at its own position after any
        // neighbour change, with a delay taken from that fluid.
        if (state.m_61143_(WATERLOGGED)) level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        BlockState out = super.m_7417_(state, dir, other, level, pos, otherPos);
        // When the inherited update turns a waterlogged cattail into air, the default state of
        // Blocks.f_49990_ is left instead. A dry cattail is replaced by air as returned.
        return out.m_60795_() && state.m_61143_(WATERLOGGED) ? Blocks.f_49990_.m_49966_() : out;
    }
}
