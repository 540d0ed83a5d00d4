package com.elvivan.forge.world;

import com.elvivan.forge.metal.AlloyRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Sea salt: chunks whose center biome is in the checked biome tag may get one or
 * two small disks of sea_salt_deposit on the floor beneath water.
 */
public final class SeaSalt {
    private SeaSalt() {}

    public static boolean generate(ServerLevel level, LevelChunk chunk) {
        var chunkPos = chunk.m_7697_();
        int x0 = chunkPos.m_45604_(), z0 = chunkPos.m_45605_();

        // Only chunks whose center biome is in the tag; 40% of those get salt.
        if (!level.m_204166_(new BlockPos(x0 + 8, level.m_5736_(), z0 + 8))
                .m_203656_(BiomeTags.f_207603_)) return false;
        // Seeded from the world seed and chunk position, so a chunk always gets the same salt.
        RandomSource r = RandomSource.m_216335_(
                level.m_7328_() ^ chunkPos.m_45588_() * 7146057691288625177L ^ 0x53414C54L);
        // Rolls above 0.40 give up, keeping about 40%.
        if (r.m_188501_() > 0.40f) return false;

        BlockState salt = AlloyRegistry.SEA_SALT.get().m_49966_();
        boolean placed = false;
        // One or two disks of radius 2-4 inside the chunk.
        int disks = 1 + r.m_188503_(2);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int d = 0; d < disks; d++) {
            // Centers lie in 3..12; a radius of up to 4 can reach -1 or 16, which the bounds check
            // below skips.
            int cx = 3 + r.m_188503_(10), cz = 3 + r.m_188503_(10);
            int rad = 2 + r.m_188503_(3);
            for (int dx = -rad; dx <= rad; dx++)
                for (int dz = -rad; dz <= rad; dz++) {
                    if (dx * dx + dz * dz > rad * rad) continue;
                    int lx = cx + dx, lz = cz + dz;
                    if (lx < 0 || lx > 15 || lz < 0 || lz > 15) continue;
                    // The block above the floor must be water; dry floor in the biome gets no
                    // salt.
                    int floor = chunk.m_5885_(Heightmap.Types.OCEAN_FLOOR, lx, lz);
                    pos.m_122178_(x0 + lx, floor + 1, z0 + lz);
                    if (!chunk.m_6425_(pos).m_205070_(FluidTags.f_13131_))
                        continue; // only floor that lies under water
                    // dy 0 then -1: the floor block and the one beneath it.
                    for (int dy = 0; dy >= -1; dy--) {
                        pos.m_122178_(x0 + lx, floor + dy, z0 + lz);
                        // The floor block and the one below it, if of a replaceable kind.
                        BlockState s = chunk.m_8055_(pos);
                        if (s.m_60713_(Blocks.f_49992_)
                                || s.m_60713_(Blocks.f_49994_)
                                || s.m_60713_(Blocks.f_50493_)
                                || s.m_60713_(Blocks.f_50129_)
                                || s.m_60713_(Blocks.f_50062_)) {
                            chunk.m_6978_(pos, salt, false);
                            // Notifies the chunk source of the changed position, since the chunk
                            // write above does not.
                            level.m_7726_().m_8450_(pos);
                            placed = true;
                        }
                    }
                }
        }
        // True only if at least one block was replaced.
        return placed;
    }
}
