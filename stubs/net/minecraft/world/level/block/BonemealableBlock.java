package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): a block that bone meal makes grow. */
public interface BonemealableBlock {
    /** Whether bone meal can be used here at all. */
    boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state);

    /** Whether this use of bone meal makes it grow. */
    default boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    /** Grows. */
    void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
