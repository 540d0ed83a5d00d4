/*
 * Unlike the real trapdoor, only the open state exists here, so the open shape always lies against
 * one side, and a click opens even iron trapdoors.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): a trapdoor that a click opens and shuts. */
public class TrapDoorBlock extends Block {
    /** Open. */
    public static final BooleanProperty f_57514_ = DoorBlock.f_52727_;
    private static final VoxelShape CLOSED = Block.m_49796_(0, 0, 0, 16, 3, 16), OPEN = Block.m_49796_(0, 0, 13, 16, 16, 16);

    public TrapDoorBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(f_57514_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_57514_); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return state.m_61143_(f_57514_) ? OPEN : CLOSED; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        level.m_7731_(pos, state.m_61122_(f_57514_), 10);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
