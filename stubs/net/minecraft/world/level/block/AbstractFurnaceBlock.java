/*
 * Unlike Minecraft's furnace block, this keeps no ticker, no comparator output and no custom name
 * from the placing item.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for Minecraft (not the real API): a furnace-like block: faces its placer, lit while burning, opens its menu on use. */
public abstract class AbstractFurnaceBlock extends BaseEntityBlock {
    /** Facing. */
    public static final DirectionProperty f_48683_ = HorizontalDirectionalBlock.f_54117_;
    /** Lit. */
    public static final BooleanProperty f_48684_ = BlockStateProperties.f_61443_;

    protected AbstractFurnaceBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(f_48683_, Direction.NORTH).m_61124_(f_48684_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_48683_, f_48684_); }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_().m_61124_(f_48683_, ctx.m_8125_().m_122424_()); }

    /** Opens the block's menu for the player (server side). */
    protected abstract void m_7137_(Level level, BlockPos pos, Player player);

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        m_7137_(level, pos, player);
        return InteractionResult.CONSUME;
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** When the block goes, what it holds is spilled. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Minecraft spills the contents only on the server, also drops the stored experience and
        // updates comparators; here the contents spill on either side and nothing more happens.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof Container c) Containers.m_19002_(level, pos, c);
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(f_48683_, rotation.m_55954_(state.m_61143_(f_48683_))); }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_61124_(f_48683_, mirror.m_54848_(state.m_61143_(f_48683_))); }
}
