package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Burnt ground that goes back to being ground.
 *
 * Time-based, not chance-per-tick: the stage follows the days since the burn
 * against the configured recovery period, so a late tick catches up on several
 * stages in one pass.
 */
public class ScorchedEarthBlock extends Block {

    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 3);

    public ScorchedEarthBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(this.f_49792_.m_61090_().m_61124_(STAGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE);
    }

    /** The stage the clock says this scar should have reached after `days`; 4 means fully recovered. */
    static int targetStage(double days, double total) {
        // Worked: with 6 days, stage 1 starts at day 1, stage 2 at 2.33, stage 3 at day 4, grass
        // at day 6. Negative days stay at 0.
        double f = days / total;
        if (f >= 1.0) return 4;
        if (f >= 2.0 / 3.0) return 3;
        if (f >= 7.0 / 18.0) return 2;
        if (f >= 1.0 / 6.0) return 1;
        return 0;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        double total = SrmForgeConfig.FIRE_RECOVERY_DAYS.get();
        // Fixed per-position jitter of up to one day either way, so neighbouring
        // tiles don't all recover at the same moment.
        double jitter = (Math.floorMod(pos.m_121878_() * -7046029254386353131L, 21L) - 10L) / 10.0;
        int target = targetStage(BurnScars.daysSince(level, pos) + jitter, total);
        int stage = state.m_61143_(STAGE);
        // STAGE stops at 3, so target 4 can only become grass.
        if (target >= 4) {
            // Fully recovered: back to grass.
            level.m_7731_(pos, Blocks.f_50440_.m_49966_(), 3);
            return;
        }
        // The stage only moves up, possibly several stages at once.
        if (target > stage) {
            level.m_7731_(pos, state.m_61124_(STAGE, target), 3);
            if (target == 3) regrow(level, pos.m_7494_(), random);
        } else if (stage == 3 && random.m_188503_(4) == 0) {
            // At the last stage, keep giving the surface a chance to grow something.
            regrow(level, pos.m_7494_(), random);
        }
    }

    /** One draw to put a plant on a scar; some draws leave it bare. */
    private static void regrow(ServerLevel level, BlockPos above, RandomSource r) {
        // Grows only into an empty cell.
        if (!level.m_8055_(above).m_60795_()) return;
        float f = r.m_188501_();
        BlockState plant;
        // Worked: 45% the first plant, 20% fireweed, 7% one of two flowers, 28% nothing.
        if (f < 0.45f) plant = Blocks.f_50034_.m_49966_();
        else if (f < 0.65f) plant = FireRegistry.FIREWEED.get().m_49966_();
        else if (f < 0.72f) plant = (r.m_188499_() ? Blocks.f_50111_ : Blocks.f_50112_).m_49966_();
        else return;
        if (plant.m_60710_(level, above)) level.m_7731_(above, plant, 3);
    }

    /** A hoe tills a scar past its first stage when the space above is free; a shovel flattens it. */
    @Override
    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext ctx, ToolAction action, boolean simulate) {
        // Stage 0 cannot be tilled.
        if (action == ToolActions.HOE_TILL && state.m_61143_(STAGE) >= 1
                && ctx.m_43725_().m_8055_(ctx.m_8083_().m_7494_()).m_60795_()) {
            return Blocks.f_50093_.m_49966_();
        }
        // Flattening works at every stage.
        if (action == ToolActions.SHOVEL_FLATTEN) return Blocks.f_152481_.m_49966_();
        return super.getToolModifiedState(state, ctx, action, simulate);
    }
}
