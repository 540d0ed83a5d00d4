/*
 * A furnace block that hands its work to BrickFurnaceBlockEntity. It creates that block entity,
 * ticks it only on the server through the entity's static tick, and opens its menu when used.
 * While the state property f_48684_ is true, client animate ticks add sound and front-face
 * particles.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A brick furnace; its smelting and fuel rules live in {@link BrickFurnaceBlockEntity}.
 */
public class BrickFurnaceBlock extends AbstractFurnaceBlock {

    public BrickFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BrickFurnaceBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                 BlockEntityType<T> type) {
        // Clients get no ticker. On the server, the requested type and the registered brick
        // furnace type go to m_152132_ together with the static tick.
        return level.f_46443_ ? null
                : m_152132_(type, Registration.BRICK_FURNACE_BE.get(),
                (tickLevel, tickPos, tickState, tickBe) ->
                        BrickFurnaceBlockEntity.tick(tickLevel, tickPos, tickState, tickBe));
    }

    @Override
    protected void m_7137_(Level level, BlockPos pos, Player player) {
        // If the block entity at pos is missing or of another type, no menu opens.
        if (level.m_7702_(pos) instanceof BrickFurnaceBlockEntity brickFurnace) {
            player.m_5893_(brickFurnace);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(f_48684_)) return;
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5;
        // The sound plays only when a draw falls below 0.1, so most lit animate ticks stay silent.
        if (random.m_188500_() < 0.1) {
            level.m_7785_(x, y, z, SoundEvents.f_11907_, SoundSource.BLOCKS, 1f, 1f, false);
        }

        Direction facing = state.m_61143_(f_48683_);
        Direction.Axis axis = facing.m_122434_();
        double offset = random.m_188500_() * 0.6 - 0.3;
        // Along the facing axis, the particle sits 0.52 from the centre in the facing's direction,
        // just past the half-block face. Across that axis, the random offset spreads it between
        // -0.3 and 0.3 when the draw is in [0, 1).
        double px = axis == Direction.Axis.X ? facing.m_122429_() * 0.52 : offset;
        // Height above the block's base ranges up to 6/16 of a block.
        double py = random.m_188500_() * 6.0 / 16.0;
        double pz = axis == Direction.Axis.Z ? facing.m_122431_() * 0.52 : offset;
        level.m_7106_(ParticleTypes.f_123762_, x + px, y + py, z + pz, 0, 0, 0);
        level.m_7106_(ParticleTypes.f_123744_, x + px, y + py, z + pz, 0, 0, 0);
    }
}
