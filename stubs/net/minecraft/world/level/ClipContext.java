package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft (not the real API): a ray to trace through blocks. */
public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is ignored; Minecraft builds the shape context from it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    /** Steps along the ray in small steps; the first block (or fluid, if asked) hit ends it. */
    BlockHitResult trace(BlockGetter level) {
        Vec3 d = to.m_82546_(from);
        double len = d.m_82553_();
        // Samples every 0.05 blocks and reports the sample point, where Minecraft walks every cell
        // and returns the exact shape hit.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (pos.equals(last)) continue;
            BlockState s = level.m_8055_(pos);
            boolean hitBlock = block != Block.NONE && !s.m_60795_() && !s.m_60808_(level, pos).m_83281_() && !s.m_278200_();
            boolean hitFluid = fluid == Fluid.ANY && !level.m_6425_(pos).m_76178_()
                    || fluid == Fluid.SOURCE_ONLY && level.m_6425_(pos).m_76170_();
            if (hitBlock || hitFluid) {
                Direction face = last == null ? Direction.UP : faceBetween(pos, last);
                return new BlockHitResult(p, face, pos, false);
            }
            last = pos;
        }
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    private static Direction faceBetween(BlockPos hit, BlockPos from) {
        for (Direction dir : Direction.values()) if (hit.m_121945_(dir).equals(from)) return dir;
        return Direction.UP;
    }

    public enum Block { OUTLINE, NONE }

    public enum Fluid { SOURCE_ONLY, ANY }
}
