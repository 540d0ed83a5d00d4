package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): 16x16x16 block states. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    private static int index(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }

    /** The state at section-local coordinates. */
    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = states[index(x, y, z)];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /** Sets the state and returns the one before. */
    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        int i = index(x, y, z);
        BlockState old = states[i] == null ? Blocks.f_50016_.m_49966_() : states[i];
        if (!old.m_60795_()) nonAir--;
        if (!state.m_60795_()) nonAir++;
        states[i] = state;
        return old;
    }

    /** Whether every block is air. */
    public boolean m_188008_() { return nonAir == 0; }

    /** Whether any state here may match. */
    public boolean m_63002_(Predicate<BlockState> test) {
        for (BlockState s : states) if (test.test(s == null ? Blocks.f_50016_.m_49966_() : s)) return true;
        return false;
    }
}
