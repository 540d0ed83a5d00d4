/*
 * Base block for the snare and the fish trap, each backed by a TrapBlockEntity. Right-clicks on
 * the server go to the entity's interact method, and a server-only ticker drives its serverTick.
 * When the block is replaced by a different block, the entity drops its catch. Subclasses supply
 * isFishTrap, which the entity uses to pick odds, bait and messages, and they must register BAITED
 * and CAUGHT in their own state definition.
 */
package com.elvivan.forge.trap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shared base for the two traps. Handles interaction: an open trap takes bait, a baited one
 * waits, and a sprung one gives up what it caught.
 */
public abstract class TrapBlock extends BaseEntityBlock {

    public static final BooleanProperty BAITED = BooleanProperty.m_61465_("baited");
    public static final BooleanProperty CAUGHT = BooleanProperty.m_61465_("caught");

    protected TrapBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * Read by TrapBlockEntity through the block of its current state to choose between snare and
     * fish trap behaviour.
     */
    abstract boolean isFishTrap();

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock does not render a model by default, so this override is what makes the
        // trap visible.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Only the server runs the odds check; the client just shows state.
        return level.f_46443_ ? null : m_152132_(type, TrapRegistry.TRAP_BE.get(),
                (lvl, pos, st, trap) -> TrapBlockEntity.serverTick(lvl, pos, st, trap));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Without a TrapBlockEntity at this position, the click is left to other handlers.
        if (!(level.m_7702_(pos) instanceof TrapBlockEntity trap)) return InteractionResult.PASS;
        // The client reports success without changing anything; every state change happens in
        // interact on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        trap.interact((ServerLevel) level, player, player.m_21120_(hand));
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState now, boolean moving) {
        // This fires only when the new state belongs to a different block, so the BAITED and
        // CAUGHT updates that interact and serverTick make through m_7731_ do not spill the catch.
        if (!state.m_60713_(now.m_60734_()) && level.m_7702_(pos) instanceof TrapBlockEntity trap) {
            trap.dropCatch(level, pos);
        }
        super.m_6810_(state, level, pos, now, moving);
    }
}
