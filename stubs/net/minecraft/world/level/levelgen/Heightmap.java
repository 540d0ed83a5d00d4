package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): which blocks each height map counts. */
public class Heightmap {
    /**
     * Minecraft also has WORLD_SURFACE_WG, which this stub leaves out.
     */
    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(Heightmap::blocksMotion),
        OCEAN_FLOOR(Heightmap::blocksMotion),
        MOTION_BLOCKING(s -> blocksMotion(s) || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (blocksMotion(s) || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        public boolean counts(BlockState s) { return counts.test(s); }
    }

    private static boolean blocksMotion(BlockState s) {
        return !s.m_60795_() && s.m_60734_().properties().hasCollision && !s.m_278200_();
    }
}
