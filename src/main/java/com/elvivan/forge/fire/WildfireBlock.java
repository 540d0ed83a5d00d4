package com.elvivan.forge.fire;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A wildfire flame. Over a sturdy or fuel block it is a plain floor flame;
 * otherwise it flags each side and the top where it touches fuel, so it can
 * cling to walls and ceilings. It survives only on a sturdy floor or next to
 * fuel. Burning and spreading are handled by {@link FireLogic}.
 */
public class WildfireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = BlockStateProperties.f_61410_;
    public static final BooleanProperty NORTH = PipeBlock.f_55148_;
    public static final BooleanProperty EAST = PipeBlock.f_55149_;
    public static final BooleanProperty SOUTH = PipeBlock.f_55150_;
    public static final BooleanProperty WEST = PipeBlock.f_55151_;
    public static final BooleanProperty UP = PipeBlock.f_55152_;

    public WildfireBlock(BlockBehaviour.Properties props) {
        super(props, 1.0F);
        // Every property set here and in stateFor must be registered in the builder below.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(AGE, 0)
            .m_61124_(NORTH, false)
            .m_61124_(EAST, false)
            .m_61124_(SOUTH, false)
            .m_61124_(WEST, false)
            .m_61124_(UP, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE, NORTH, EAST, SOUTH, WEST, UP);
    }

    @Override
    protected boolean m_7599_(BlockState state) {
        // The fire burns exactly what FireLogic counts as fuel.
        return FireLogic.isFuel(state);
    }

    /**
     * Flame state for a cell at the given age. Over a sturdy or fuel block it
     * is a plain floor flame; otherwise each side and the top is flagged where
     * fuel touches it.
     */
    public BlockState stateFor(BlockGetter level, BlockPos pos, int age) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Age is set first so both branches keep it.
        BlockState result = this.m_49966_().m_61124_(AGE, age);
        // Over a solid surface or fuel: a plain floor flame.
        if (below.m_60783_(level, pos.m_7495_(), Direction.UP) || FireLogic.isFuel(below))
            return result;
        // Otherwise cling to whatever fuel touches the sides and top.
        return result
            .m_61124_(NORTH, FireLogic.isFuel(level.m_8055_(pos.m_122012_())))
            .m_61124_(EAST, FireLogic.isFuel(level.m_8055_(pos.m_122029_())))
            .m_61124_(SOUTH, FireLogic.isFuel(level.m_8055_(pos.m_122019_())))
            .m_61124_(WEST, FireLogic.isFuel(level.m_8055_(pos.m_122024_())))
            .m_61124_(UP, FireLogic.isFuel(level.m_8055_(pos.m_7494_())));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return this.stateFor(ctx.m_43725_(), ctx.m_8083_(), 0);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Survives on a sturdy floor, or with fuel somewhere around it.
        BlockPos below = pos.m_7495_();
        // stateFor treats fuel below as a floor, but survival needs a sturdy floor or fuel found
        // by hasFuelAround.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP)
            || FireLogic.hasFuelAround(level, pos);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // On any neighbour change the fire either turns to air or has its flags recomputed,
        // keeping its age.
        if (!this.m_7898_(state, level, pos))
            return Blocks.f_50016_.m_49966_();
        return this.stateFor(level, pos, state.m_61143_(AGE));
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        // Only directional placement may replace the flame.
        return ctx instanceof DirectionalPlaceContext;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        if (!(level instanceof ServerLevel sl)) return;
        // Only a newly placed fire schedules its first tick and is tracked.
        if (!oldState.m_60713_(this) && level.m_8055_(pos).m_60713_(this)) {
            sl.m_186460_(pos, this, FireLogic.nextDelay(level.f_46441_));
            FireTracker.add(sl, pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        super.m_6810_(state, level, pos, newState, moving);
        // Stop tracking once the cell no longer holds this fire.
        if (level instanceof ServerLevel sl && !newState.m_60713_(this))
            FireTracker.remove(sl, pos);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        FireLogic.tick(this, state, level, pos, random);
    }
}
