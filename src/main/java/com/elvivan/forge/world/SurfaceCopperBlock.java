/*
 * Keeps this block in place only while the block beneath it passes a support check. m_7898_ runs
 * the check, and m_7417_ repeats it on updates from below, returning the state from
 * Blocks.f_50016_ when it fails. m_5940_ returns one fixed shape.
 */
package com.elvivan.forge.world;

import com.elvivan.forge.Registration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Thin copper scrap lying on the ground. Needs a sturdy block below it.
 */
public class SurfaceCopperBlock extends Block {

    /**
     * Built once and shared by every instance; the arguments run 2 to 14 on two axes and 0 to 2 on
     * the third.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(2.0, 0.0, 2.0, 14.0, 2.0, 14.0);

    public SurfaceCopperBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter lvl, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Only the Direction.UP face of the block at below is tested.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    /**
     * Updates from any side but DOWN return the state unchanged, so the support check runs only
     * for the lower neighbour.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState nb,
                              LevelAccessor level, BlockPos pos, BlockPos nbPos) {
        // Break when the supporting block below goes away
        if (dir == Direction.DOWN && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public ItemStack m_7397_(BlockGetter l, BlockPos p, BlockState s) {
        // Pick-block gives the copper bits item
        return new ItemStack(Registration.COPPER_BITS.get());
    }
}
