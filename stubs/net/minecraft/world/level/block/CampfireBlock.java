package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): a campfire: lit or not, a signal fire or not, with its block entity. */
public class CampfireBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /** Lit. */
    public static final BooleanProperty f_51227_ = BlockStateProperties.f_61443_;
    /** A signal fire (smokes higher). */
    public static final BooleanProperty f_51228_ = BooleanProperty.m_61465_("signal_fire");
    private static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    private static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 7, 16);

    public CampfireBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(f_51227_, true).m_61124_(f_51228_, false).m_61124_(WATERLOGGED, false).m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51227_, f_51228_, WATERLOGGED, FACING); }

    /** Faces the placer; placed in water it is waterlogged and unlit. */
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        boolean water = ctx.m_43725_().m_6425_(ctx.m_8083_()).m_76152_() == Fluids.f_76193_;
        // Signal fire always starts false here; Minecraft sets it when a hay bale lies below, and
        // keeps it updated as that block changes.
        return m_49966_().m_61124_(WATERLOGGED, water).m_61124_(f_51227_, !water).m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    /**
     * No ticker is supplied, so this block entity never ticks and nothing cooks, unlike
     * Minecraft's lit campfire.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CampfireBlockEntity(Blocks.CAMPFIRE_ENTITY, pos, state); }
}
