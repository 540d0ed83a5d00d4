/*
 * Places a mill block backed by CrudeMillBlockEntity. It gives the block a fixed shape, a ticker
 * that is attached only when f_46443_ is false and drives grinding, right-click handling that
 * passes to the entity, and a removal hook that spills the stored items.
 */
package com.elvivan.forge.food;

import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CrudeMillBlock extends BaseEntityBlock {

    /**
     * The outline box runs from (1, 0, 1) to (15, 11, 15) and is returned for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 11, 15);

    public CrudeMillBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrudeMillBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // No ticker is attached when f_46443_ is set; otherwise a ticker is wired only when the
        // requested type matches CRUDE_MILL_BE, and it routes each tick to serverTick.
        return level.f_46443_ ? null
                : m_152132_(type, Registration.CRUDE_MILL_BE.get(),
                (l, p, s, be) -> CrudeMillBlockEntity.serverTick(l, p, s, be));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // The entity's interact runs only where f_46443_ is false, but both sides return the
        // m_19078_ result built from that flag, so the click counts as handled either way.
        if (level.m_7702_(pos) instanceof CrudeMillBlockEntity mill) {
            if (!level.f_46443_) {
                mill.interact(player, hand);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Without a mill entity at the position, the click passes on.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Items spill only when the block is replaced by a different block, not when the same
        // block only changes state, and dropAll runs before the super call so the entity is still
        // found at pos.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof CrudeMillBlockEntity mill) {
            mill.dropAll();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
