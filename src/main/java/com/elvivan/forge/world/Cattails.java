package com.elvivan.forge.world;

import com.elvivan.forge.tool.CattailBlock;
import com.elvivan.forge.tool.ToolRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Sprouts cattails in and beside surface water. Ocean chunks and chunks cold enough
 * to snow get none; river and swamp chunks always get a go and grow more, every other
 * chunk only rolls for them half of the time.
 */
public final class Cattails {

    private Cattails() {}

    /** @return true if anything was planted, so the caller can mark the chunk for saving. */
    public static boolean generate(ServerLevel level, LevelChunk chunk) {
        ChunkPos cp = chunk.m_7697_();
        int minX = cp.m_45604_(), minZ = cp.m_45605_();

        // not on the ocean, and not where it is cold enough to snow.
        Holder<Biome> biome = level.m_204166_(new BlockPos(minX + 8, chunk.m_5885_(
            Heightmap.Types.WORLD_SURFACE, 8, 8), minZ + 8));
        if (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207602_)
                || biome.m_203334_().m_198904_(new BlockPos(minX + 8, 64, minZ + 8))) {
            return false;
        }

        boolean wet = biome.m_203656_(BiomeTags.f_207605_) || biome.m_203565_(Biomes.f_48207_)
            || biome.m_203565_(Biomes.f_220595_);
        // The generator is seeded only from the world seed and the chunk position, so a chunk's
        // rolls, including the half-chance skip, come out the same every time.
        RandomSource rng = RandomSource.m_216335_(level.m_7328_()
            ^ cp.m_45588_() * 0x9E3779B97F4A7C15L ^ 0x43415454L);

        // chunk-level roll first: outside rivers and swamps only every other chunk gets any.
        if (!wet && rng.m_188501_() > 0.5f) return false;

        Block cattail = ToolRegistry.CATTAIL.get();
        int placed = 0;
        int want = wet ? 14 : 6;
        // Only 64 spots are tried, so a chunk with little water can end below want, or with
        // nothing.
        for (int attempt = 0; attempt < 64 && placed < want; attempt++) {
            int lx = rng.m_188503_(16), lz = rng.m_188503_(16);
            int floor = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
            BlockPos water = new BlockPos(minX + lx, floor, minZ + lz);
            BlockState here = chunk.m_8055_(water);

            BlockPos base; // where a clump stands: the water cell itself, or the cell above a bank
            BlockState planted;
            if (here.m_60819_().m_205070_(FluidTags.f_13131_) && here.m_60819_().m_76170_()) {
                // in the water: only with nothing overhead.
                if (!chunk.m_8055_(water.m_7494_()).m_60795_()) continue;
                base = water;
                planted = cattail.m_49966_()
                    .m_61124_(CattailBlock.WATERLOGGED, true);
            } else {
                // dry bank: only beside water, and only into air or a replaceable dry block.
                boolean shore = false;
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    if (level.m_6425_(water.m_121945_(d)).m_205070_(FluidTags.f_13131_)) {
                        shore = true;
                        break;
                    }
                }
                if (!shore) continue;
                base = water.m_7494_();
                BlockState above = chunk.m_8055_(base);
                if (!above.m_60795_() && !(above.m_247087_()
                    && above.m_60819_().m_76178_())) continue;
                planted = cattail.m_49966_();
            }
            // A spot whose first stalk can't stand at base is skipped and counts as nothing.
            if (!planted.m_60710_(level, base)) continue;

            // a clump: up to three stalks around the base, kept inside this chunk.
            int clump = 3;
            // The placed < want test is repeated here so a clump never overshoots. With want 14
            // and 13 placed, the next clump adds at most one stalk.
            for (int c = 0; c < clump && placed < want; c++) {
                BlockPos at = c == 0 ? base
                    : base.m_7918_(rng.m_188503_(3) - 1, 0, rng.m_188503_(3) - 1);
                // Block coordinates shift right by 4 to give chunk coordinates, and the shift
                // floors negatives (x = -1 gives chunk -1). Stalks that would fall in a
                // neighbouring chunk are skipped rather than written from this chunk's pass.
                if (at.m_123341_() >> 4 != cp.f_45578_ || at.m_123343_() >> 4 != cp.f_45579_) continue;
                BlockState occupant = chunk.m_8055_(at);
                boolean wateredStalk = occupant.m_60819_().m_205070_(FluidTags.f_13131_)
                    && occupant.m_60819_().m_76170_()
                    && occupant.m_60734_() == Blocks.f_49990_;
                // A stalk is waterlogged only where the cell it replaces is the water block
                // itself.
                BlockState stalk = planted.m_61124_(CattailBlock.WATERLOGGED, wateredStalk);
                if ((occupant.m_60795_() || wateredStalk
                        || occupant.m_247087_() && occupant.m_60819_().m_76178_())
                        && stalk.m_60710_(level, at)) {
                    // Flag 2 sends the change to clients without neighbour updates.
                    level.m_7731_(at, stalk, 2);
                    placed++;
                }
            }
        }
        return placed > 0;
    }
}
