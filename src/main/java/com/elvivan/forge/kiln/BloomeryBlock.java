/*
 * Defines the bloomery block, whose state carries a horizontal FACING and a LIT flag and which
 * owns a BloomeryBlockEntity holding the charge. Use clicks are passed to that entity only where
 * the level is a ServerLevel, and a ticker runs BloomeryBlockEntity.serverTick only there too.
 * hasChimney is the shared test for the chimney block directly above. It is used when lighting, on
 * every burning tick and for the chimney particles here. The entity writes LIT and this block
 * reads it to decide on fire effects.
 */
package com.elvivan.forge.kiln;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class BloomeryBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Shared with BloomeryBlockEntity, which keeps its burning state in this property instead of
     * in a field of its own.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public BloomeryBlock(Properties props) {
        super(props);
        // New blocks start facing north and unlit. Placement then sets FACING again.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // FACING is derived from the placement context's horizontal direction. LIT keeps the false
        // value of the default state.
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BloomeryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set, so burning only advances on the side where
        // interact's ServerLevel cast holds. The ticker is only attached when type matches the
        // registered bloomery entity type.
        return level.f_46443_ ? null : m_152132_(type, KilnRegistry.BLOOMERY_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) -> BloomeryBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_7702_(pos) instanceof BloomeryBlockEntity bloomery) {
            // On this side the click counts as handled without touching the entity. Every change
            // to the charge happens in interact, after the cast to ServerLevel.
            if (level.f_46443_) return InteractionResult.SUCCESS;
            bloomery.interact((ServerLevel) level, player, hand, player.m_21120_(hand));
            return InteractionResult.CONSUME;
        }
        // With no bloomery entity at pos the click falls through to normal handling.
        return InteractionResult.PASS;
    }

    /** A bloomery needs the chimney block directly on top. */
    static boolean hasChimney(Level level, BlockPos pos) {
        // Only the block one above counts. A chimney that is missing or removed makes this false,
        // which blocks lighting and puts out a running burn.
        return level.m_8055_(pos.m_7494_()).m_60713_(KilnRegistry.BLOOMERY_CHIMNEY.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Contents drop only when a different block replaces this one. setLit only changes state
        // properties and keeps the same block, so lighting or finishing a burn does not spill the
        // charge.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof BloomeryBlockEntity bloomery) bloomery.dropAll(level, pos);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Effects appear only while LIT is true, so an idle or finished bloomery shows nothing.
        if (!state.m_61143_(LIT)) return;
        Direction facing = state.m_61143_(FACING);
        // The 0.52 offset puts the point just past the half-block edge on the facing side. For a
        // block at x 10 whose facing has an x step of 1, x = 10 + 0.5 + 0.52 = 11.02.
        double x = pos.m_123341_() + 0.5 + facing.m_122429_() * 0.52;
        double y = pos.m_123342_() + 0.3;
        double z = pos.m_123343_() + 0.5 + facing.m_122431_() * 0.52;
        // particles at the mouth on the facing side
        level.m_7106_(ParticleTypes.f_123744_,
                x + (random.m_188500_() - 0.5) * 0.3, y + random.m_188500_() * 0.3,
                z + (random.m_188500_() - 0.5) * 0.3, 0.0, 0.01, 0.0);
        if (random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_123756_, x, y, z, 0, 0, 0);
        }
        // rising particles above the chimney
        if (hasChimney(level, pos)) {
            double cx = pos.m_123341_() + 0.5;
            // 2.1 sits just above the chimney, which fills the block one above the bloomery.
            double cy = pos.m_123342_() + 2.1;
            double cz = pos.m_123343_() + 0.5;
            level.m_7106_(ParticleTypes.f_123755_,
                    cx + (random.m_188500_() - 0.5) * 0.3, cy,
                    cz + (random.m_188500_() - 0.5) * 0.3, 0.0, 0.07, 0.0);
        }
        // About one call in twenty also plays a sound at the mouth point.
        if (random.m_188503_(20) == 0) {
            level.m_7785_(x, y, z, SoundEvents.f_11715_, SoundSource.BLOCKS, 1.0F, 0.8F, false);
        }
    }
}
