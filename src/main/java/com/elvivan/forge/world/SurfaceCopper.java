package com.elvivan.forge.world;

import com.elvivan.forge.metal.AlloyRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Surface copper deposits: one chunk per region of REGION x REGION chunks gets a
 * small copper ore blob a few blocks below the first stone under a dry column,
 * plus a few surface_copper pieces on the ground around it.
 */
public final class SurfaceCopper {
    private SurfaceCopper() {}

    /** Region size in chunks; each region has one deposit chunk. */
    public static final int REGION = 10;
    /** The deposit chunk lies within this many chunks of its region's corner, per axis. */
    public static final int JITTER = 3;

    /** Is this chunk its region's deposit chunk? */
    public static boolean isDepositChunk(long seed, int cx, int cz) {
        // floorDiv puts chunk -1 in region -1, not 0.
        int rx = Math.floorDiv(cx, REGION), rz = Math.floorDiv(cz, REGION);
        // The generator depends only on seed and region, so every chunk of a region computes the
        // same deposit chunk.
        RandomSource r = RandomSource.m_216335_(
                seed ^ rx * 341873128712L ^ rz * 132897987541L ^ 0x53555246L);
        // Offsets are 0..JITTER-1 (0-2), drawn x first; changing the draw order or constants moves
        // every deposit.
        return cx == rx * REGION + r.m_188503_(JITTER)
                && cz == rz * REGION + r.m_188503_(JITTER);
    }

    /** The first block within 24 below the column's surface that is dry and sturdy on top,
     *  with air or a dry replaceable block above it; null if none. Chunk-local reads only. */
    @Nullable
    static BlockPos ground(ServerLevel level, LevelChunk chunk, int x, int z) {
        // x & 15 turns the world column into chunk-local coordinates.
        int y = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);
        var pos = new BlockPos.MutableBlockPos(x, y, z);
        // Air, the two tagged kinds and dry replaceable blocks are passed over.
        for (int i = 0; i < 24; i++) {
            BlockState s = chunk.m_8055_(pos);
            // Stops at the first block that is not air, not of either tag and not a dry
            // replaceable block.
            if (!s.m_60795_() && !s.m_204336_(BlockTags.f_13035_)
                    && !s.m_204336_(BlockTags.f_13106_)
                    && (!s.m_247087_() || !s.m_60819_().m_76178_())) {
                if (!s.m_60819_().m_76178_()) return null; // liquid: not a seat
                if (!s.m_60783_(level, pos, Direction.UP)) return null;
                BlockState above = chunk.m_8055_(pos.m_7494_());
                if (above.m_60795_() || (above.m_247087_() && above.m_60819_().m_76178_()))
                    return pos.m_7949_();
                return null;
            }
            pos.m_122173_(Direction.DOWN);
        }
        return null;
    }

    /** If this is a deposit chunk, grows a copper ore blob below the first stone under
     *  a random interior column and puts surface_copper pieces on the ground nearby.
     *  Returns true if the blob was placed. */
    public static boolean generate(ServerLevel level, LevelChunk chunk) {
        ChunkPos cp = chunk.m_7697_();
        if (!isDepositChunk(level.m_7328_(), cp.f_45578_, cp.f_45579_)) return false;

        RandomSource r = RandomSource.m_216335_(level.m_7328_()
                ^ cp.m_45588_() * 0x2545F4914F6CDD1DL ^ 0x434F50504552L);
        // Column 3..12, so the ±3 spread of pieces mostly stays inside the chunk.
        int lx = 3 + r.m_188503_(10), lz = 3 + r.m_188503_(10); // interior column
        int x0 = cp.m_45604_(), z0 = cp.m_45605_();
        int top = chunk.m_5885_(Heightmap.Types.OCEAN_FLOOR, lx, lz);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x0 + lx, top, z0 + lz);
        // No deposit under water or other liquid.
        if (!chunk.m_6425_(pos.m_7494_()).m_76178_()) return false;

        // The first stone within 24 blocks below the top, staying above the world bottom + 8.
        int stoneY = Integer.MIN_VALUE;
        // Stops at top - 23 or at bottom + 9, whichever comes first.
        for (int y = top; y > top - 24 && y > level.m_141937_() + 8; y--) {
            pos.m_142448_(y);
            if (chunk.m_8055_(pos).m_204336_(BlockTags.f_13061_)) { stoneY = y; break; }
        }
        if (stoneY == Integer.MIN_VALUE) return false;

        BlockState ore = Blocks.f_152505_.m_49966_();

        // The blob: a random walk of 10-17 ore blocks, kept 2-7 blocks below the stone
        // top; only stone is replaced.
        int cx = lx, cy = stoneY - (3 + r.m_188503_(4)), cz = lz, size = 10 + r.m_188503_(8), placed = 0;
        // At most size * 3 steps; steps onto non-stone place nothing, so the blob can end smaller
        // than size.
        for (int i = 0; i < size * 3 && placed < size; i++) {
            pos.m_122178_(x0 + cx, cy, z0 + cz);
            if (chunk.m_8055_(pos).m_204336_(BlockTags.f_144266_)) {
                chunk.m_6978_(pos, ore, false);
                level.m_7726_().m_8450_(pos);
                placed++;
            }
            // The clamps keep every write inside this chunk and between stoneY - 7 and stoneY - 2.
            cx = Math.max(0, Math.min(15, cx + r.m_188503_(3) - 1));
            cz = Math.max(0, Math.min(15, cz + r.m_188503_(3) - 1));
            cy = Math.max(stoneY - 7, Math.min(stoneY - 2, cy + r.m_188503_(3) - 1));
        }
        // No blob means no surface pieces either.
        if (placed == 0) return false;

        // 3-6 surface pieces on the ground within 3 columns of the blob, inside this chunk.
        Block bits = AlloyRegistry.SURFACE_COPPER.get();
        int piles = 3 + r.m_188503_(4);
        // Tries are bounded, so fewer pieces than piles may be placed.
        for (int i = 0; i < piles * 6 && piles > 0; i++) {
            // Within 3 columns of the blob's starting column, clamped so ground reads only this
            // chunk.
            int px = Math.max(0, Math.min(15, lx + r.m_188503_(7) - 3));
            int pz = Math.max(0, Math.min(15, lz + r.m_188503_(7) - 3));
            BlockPos ground = ground(level, chunk, x0 + px, z0 + pz);
            if (ground == null) continue;
            // Placed through the level with flag 3, which updates neighbours and clients, unlike
            // the chunk writes above.
            level.m_7731_(ground.m_7494_(), bits.m_49966_(), 3);
            piles--;
        }
        return true;
    }
}
