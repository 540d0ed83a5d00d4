/*
 * One block class serves both storage kinds: the kind fixed at construction picks the collision
 * shape and how a right-click opens the StorageBlockEntity menu. Each placed block gets a
 * StorageBlockEntity, which ticks only on the server through serverTick. A rack opens a plain
 * menu. Any other kind shows a root-cellar notice when that applies, then opens through
 * NetworkHooks with the effective multiplier in the buffer. When a different block replaces this
 * one, the entity's contents spill into the world.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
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
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/** Storage block shared by the vessel and rack kinds; the kind picks the
 *  shape and how the menu is opened. */
public class StorageBlock extends BaseEntityBlock {

    /** Vessel body with a neck. */
    private static final VoxelShape VESSEL = Shapes.m_83110_(
            Block.m_49796_(3, 0, 3, 13, 13, 13),
            Block.m_49796_(5, 13, 5, 11, 16, 11));

    /**
     * VESSEL gets the narrow shape and every other kind a full cube; RACK gets the plain menu and
     * every other kind the multiplier screen.
     */
    public final StorageBlockEntity.Kind kind;

    public StorageBlock(BlockBehaviour.Properties properties, StorageBlockEntity.Kind kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The vessel body is 10 sixteenths square and 13 high, and its neck is 6 square, running
        // from 13 up to the top.
        return kind == StorageBlockEntity.Kind.VESSEL ? VESSEL : Shapes.m_83144_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StorageBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker; on the server, a ticker is returned only when the requested
        // type is the registered storage type, so ticks reach serverTick for this entity alone.
        return level.f_46443_ ? null : m_152132_(type, Registration.STORAGE_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        StorageBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Menus open only on the server for a ServerPlayer with a storage entity present; the
        // client skips this block and only returns the result.
        if (!level.f_46443_ && player instanceof ServerPlayer sp
                && level.m_7702_(pos) instanceof StorageBlockEntity box) {
            if (kind == StorageBlockEntity.Kind.RACK) {
                sp.m_5893_(box);
            } else {
                // The root-cellar notice appears in the action bar and does not stop the screen
                // from opening.
                if (box.inRootCellar()) {
                    sp.m_5661_(Component.m_237115_("message.srmforge.root_cellar"), true);
                }
                // The client-side menu receives the entity's current multiplier from this buffer.
                NetworkHooks.openScreen(sp, box, buf -> buf.writeFloat(box.effectiveMultiplier()));
            }
        }
        // The result depends on which side runs, and it is returned even when nothing opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Contents spill only when a different block takes this position; a state change of the
        // same block keeps them.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof StorageBlockEntity box) {
            Containers.m_19002_(level, pos, box);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
