/*
 * Schedules the first age tick on placement and hands each later tick to SrmTorchBlock.burn,
 * passing a burnt wall torch state that copies the current facing.
 */
package com.elvivan.forge.light;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Wall-mounted variant of {@link SrmTorchBlock}. Shares its {@code age} property and burn
 * logic, and keeps its facing when it turns into the burnt wall torch.
 */
public class SrmWallTorchBlock extends WallTorchBlock {

    public SrmWallTorchBlock(BlockBehaviour.Properties props) {
        super(props, ParticleTypes.f_123744_);
        // Both facing and AGE need a default, because the state definition below holds both
        // properties.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_58119_, Direction.NORTH).m_61124_(SrmTorchBlock.AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call adds WallTorchBlock's facing property; without it, the defaults above and
        // the facing copy in the tick handler would refer to a property this block lacks.
        super.m_7926_(builder);
        builder.m_61104_(SrmTorchBlock.AGE);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        if (!old.m_60713_(this)) {
            level.m_186460_(pos, this, SrmTorchBlock.step());
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Passing this makes burn reschedule the wall torch rather than the floor torch; the
        // replacement state is built on every tick, though it is used only once AGE reaches 3.
        SrmTorchBlock.burn(state, level, pos, this,
                LightRegistry.BURNT_WALL_TORCH.get().m_49966_()
                        .m_61124_(f_58119_, state.m_61143_(f_58119_)));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(Items.f_42000_);
    }
}
