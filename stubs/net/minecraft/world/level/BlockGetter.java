package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /** Traces a ray through the blocks (and fluids, as the context asks). */
    default BlockHitResult m_45547_(ClipContext ctx) { return ctx.trace(this); }
}
