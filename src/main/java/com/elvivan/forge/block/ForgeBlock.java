/*
 * Defines the block shared by the forge-family stations. Each instance carries a Kind, which its
 * block entity copies, and a LIT property that starts false and is switched by the entity's server
 * tick. The block creates a ForgeBlockEntity, gives out a ticker only on the server, opens the
 * entity's menu on use, and spills the inventory when replaced by another block. While lit, it
 * shows flame, smoke and sound effects on the client.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class ForgeBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * Read by ForgeBlockEntity's constructor to size its inventory, and sent to the client as its
     * ordinal when the menu opens.
     */
    public final ForgeBlockEntity.Kind kind;

    public ForgeBlock(BlockBehaviour.Properties properties, ForgeBlockEntity.Kind kind) {
        super(properties);
        this.kind = kind;
        // Every forge starts unlit.
        m_49959_(f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LIT has to be registered here; otherwise setting it in the constructor's default state
        // would fail.
        builder.m_61104_(LIT);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as invisible by default; MODEL makes the block draw its model.
        return RenderShape.MODEL;
    }

    @Nullable @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ForgeBlockEntity(pos, state);
    }

    @Nullable @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker. On the server the helper returns one only when the
        // requested type matches the registered forge entity type.
        return level.f_46443_ ? null
                : m_152132_(type, Registration.FORGE_BE.get(), (lvl, blockPos, blockState, forgeBe) -> ForgeBlockEntity.serverTick(lvl, blockPos, blockState, forgeBe));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen is opened from the server only. The client receives the block position
        // followed by the kind's ordinal, in that order.
        if (!level.f_46443_ && player instanceof ServerPlayer sp && level.m_7702_(pos) instanceof ForgeBlockEntity forge) {
            NetworkHooks.openScreen(sp, forge, buf -> {
                buf.m_130064_(pos);
                buf.m_130130_(kind.ordinal());
            });
        }
        // The result depends only on the side, so the click counts as handled even if the entity
        // is missing.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Items spill only when the block becomes a different block. The entity's tick replaces
        // the state to toggle LIT, and that must not empty the inventory.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ForgeBlockEntity forge) {
            forge.dropContents();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Effects play only in the lit state.
        if (!state.m_61143_(LIT)) return;
        // Centred on the block's top face; for example, a block at (10, 64, -3) gives (10.5, 65.0,
        // -2.5).
        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 1.0, z = pos.m_123343_() + 0.5;
        // Separate rolls give each effect its own rate, about one call in 3, 6, 12 and 20. The
        // first two spread sideways by up to ±0.3 and ±0.25 blocks.
        if (random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_123762_, x + (random.m_188500_() - 0.5) * 0.6, y, z + (random.m_188500_() - 0.5) * 0.6, 0, 0.03, 0);
        }
        if (random.m_188503_(6) == 0) {
            level.m_7106_(ParticleTypes.f_123744_, x + (random.m_188500_() - 0.5) * 0.5, y, z + (random.m_188500_() - 0.5) * 0.5, 0, 0.01, 0);
        }
        if (random.m_188503_(12) == 0) {
            level.m_7106_(ParticleTypes.f_123756_, x, y, z, 0, 0, 0);
        }
        if (random.m_188503_(20) == 0) {
            level.m_7785_(x, y, z, SoundEvents.f_11907_, SoundSource.BLOCKS, 0.7f, 1.0f, false);
        }
    }
}
