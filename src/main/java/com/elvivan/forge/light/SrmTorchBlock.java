/*
 * Counts a floor torch's AGE up from 0 to 3 on scheduled ticks, one step() interval apart, then
 * replaces it with the burnt torch, playing a sound and spawning particles. The placement hook
 * schedules the first tick, and each tick handled by burn reschedules the next until the swap.
 */
package com.elvivan.forge.light;

import com.elvivan.forge.SrmForgeConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Lit torch that ages through four stages and then turns into the burnt torch.
 * Picking it gives a vanilla torch.
 */
public class SrmTorchBlock extends TorchBlock {

    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public SrmTorchBlock(BlockBehaviour.Properties props) {
        super(props, ParticleTypes.f_123744_);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    /** Ticks between age stages: a quarter of the configured torch lifetime, at least 1. */
    static int step() {
        // Four intervals pass before the swap, so the total life is about TORCH_TICKS: 2400 gives
        // 600 per step, and any value below 4 divides to 0 and is clamped to 1.
        return Math.max(1, SrmForgeConfig.TORCH_TICKS.get() / 4);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // Only a fresh placement schedules a tick; the age changes in burn keep the same block,
        // and burn already reschedules itself, so this avoids a second pending tick.
        if (!old.m_60713_(this)) {
            level.m_186460_(pos, this, step());
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        burn(state, level, pos, this, LightRegistry.BURNT_TORCH.get().m_49966_());
    }

    /**
     * Shared with the wall torch: self is the block that gets rescheduled, and burnt is the
     * caller's replacement state, which lets the wall variant keep its facing.
     */
    static void burn(BlockState state, ServerLevel level, BlockPos pos, Block self, BlockState burnt) {
        int age = state.m_61143_(AGE);
        if (age < 3) {
            level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
            level.m_186460_(pos, self, step());
        } else {
            level.m_7731_(pos, burnt, 3);
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.3F, 1.6F);
            level.m_8767_(ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5, 4, 0.05, 0.05, 0.05, 0.01);
        }
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(Items.f_42000_);
    }
}
