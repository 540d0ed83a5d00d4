/*
 * Specializes the shared trap block for water by adding a WATERLOGGED property beside BAITED and
 * CAUGHT. Placement sets it from the fluid at the target position, and while it is set the block
 * reports that fluid and ticks it. TrapBlockEntity reads WATERLOGGED to decide whether the trap
 * may catch, and isFishTrap returning true routes this block to the fish odds, fish bait tag and
 * fish messages.
 */
package com.elvivan.forge.trap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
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

/**
 * A fish trap. It only catches while waterlogged, with better odds at dawn and dusk.
 */
public class FishTrapBlock extends TrapBlock implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 12, 15);

    public FishTrapBlock(BlockBehaviour.Properties props) {
        super(props);
        // All three properties start false, which relies on m_7926_ registering each of them.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(BAITED, false)
                .m_61124_(CAUGHT, false)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    boolean isFishTrap() {
        return true;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // BAITED and CAUGHT are declared in TrapBlock but not registered there, so this subclass
        // has to add them to its own state definition.
        builder.m_61104_(BAITED, CAUGHT, WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Every state gets the same box, inset by one on each side and twelve high, whatever the
        // trap holds or whether it is waterlogged.
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Only WATERLOGGED is taken from the world; BAITED and CAUGHT keep the false values set in
        // the constructor.
        return m_49966_()
                .m_61124_(WATERLOGGED, ctx.m_43725_().m_6425_(ctx.m_8083_()).m_76152_() == Fluids.f_76193_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // While waterlogged, the block reports f_76193_, the same fluid that placement tests for.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState other,
                              LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // Schedules a tick for the held fluid at this position before the superclass handles
            // the neighbour change.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, dir, other, level, pos, otherPos);
    }
}
