/*
 * Defines the stone anvil block. It has a fixed two-box shape, renders as a normal model and
 * creates a StoneAnvilBlockEntity for each placed block. It also carries a station string that the
 * entity reads back to choose which recipes this anvil offers. When a different block replaces it,
 * the entity's metal is dropped before the normal removal runs.
 */
package com.elvivan.forge.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The stone anvil. See {@link StoneAnvilBlockEntity} for how forging
 * works - the {@code station} field selects which
 * {@link com.elvivan.forge.recipe.AnvilRecipe}s this anvil offers.
 */
public class StoneAnvilBlock extends BaseEntityBlock {

    /** Narrow base plus the wider anvil body on top. */
    private static final VoxelShape SHAPE = Shapes.m_83110_(
            Block.m_49796_(2, 0, 2, 14, 8, 14),
            Block.m_49796_(0, 8, 0, 16, 12, 16));

    /**
     * Fixed at construction and compared with each recipe's station value through
     * StoneAnvilBlockEntity.station and optionsFor, so anvils built with different strings offer
     * different recipe lists.
     */
    public final String station;

    public StoneAnvilBlock(BlockBehaviour.Properties properties, String station) {
        super(properties);
        this.station = station;
    }

    /**
     * The same shape is returned for every state and position. The base spans 2 to 14 sixteenths
     * across and 0 to 8 high, and the body spans the full width from 8 to 12, so the top 4
     * sixteenths of the cell stay open.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StoneAnvilBlockEntity(pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block drops the held metal; a new state of this same anvil
        // block keeps the entity and its metal. The drop happens before the superclass removal
        // runs.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof StoneAnvilBlockEntity anvil) {
            anvil.dropContents();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
