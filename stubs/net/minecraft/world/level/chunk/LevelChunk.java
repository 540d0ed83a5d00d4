package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * Stand-in for Minecraft (not the real API): a 16-wide column of sections, its block entities and
 * its biome. Height maps are read from the blocks when asked.
 */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private Holder<Biome> biome;

    public LevelChunk(Level level, ChunkPos pos, Holder<Biome> biome) {
        this.level = level;
        this.pos = pos;
        this.sections = new LevelChunkSection[(level.m_151558_() - level.m_141937_()) >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
        this.biome = biome;
    }

    public Level m_62953_() { return level; }

    @Override public ChunkPos m_7697_() { return pos; }

    public LevelChunkSection[] m_7103_() { return sections; }

    @Nullable
    private LevelChunkSection section(int y) {
        int i = (y - level.m_141937_()) >> 4;
        return i < 0 || i >= sections.length ? null : sections[i];
    }

    public BlockState m_8055_(BlockPos p) {
        LevelChunkSection s = section(p.m_123342_());
        return s == null ? Blocks.f_50016_.m_49966_() : s.m_62982_(p.m_123341_(), p.m_123342_(), p.m_123343_());
    }

    public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); }

    /**
     * Sets the state in this chunk only: the old block's removal, the block entity and the new
     * block's placement are handled, neighbours are not told. Returns the old state, or null
     * when nothing changed.
     */
    @Nullable
    public BlockState m_6978_(BlockPos p, BlockState state, boolean moving) {
        LevelChunkSection s = section(p.m_123342_());
        if (s == null) return null;
        BlockState old = s.m_62986_(p.m_123341_(), p.m_123342_(), p.m_123343_(), state);
        if (old == state) return null;
        BlockPos at = p.m_7949_();
        if (!level.f_46443_) old.m_60734_().m_6810_(old, level, at, state, moving);
        if (!s.m_62982_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_60713_(state.m_60734_())) return null;
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(at);
            if (be == null || !be.m_58903_().m_155262_(state)) {
                BlockEntity made = ((net.minecraft.world.level.block.EntityBlock) state.m_60734_()).m_142194_(at, state);
                if (made != null) level.m_151523_(made);
            } else {
                be.m_155250_(state);
            }
        }
        if (!level.f_46443_) state.m_60734_().m_6807_(state, level, at, old, moving);
        return old;
    }

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    /** The y of the top block the height map counts, or one below the world when none. */
    public int m_5885_(Heightmap.Types type, int localX, int localZ) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--) {
            p.m_122178_((pos.f_45578_ << 4) + (localX & 15), y, (pos.f_45579_ << 4) + (localZ & 15));
            if (type.counts(m_8055_(p))) return y;
        }
        return level.m_141937_() - 1;
    }

    /** Marks the chunk for saving; the stand-in keeps chunks in memory, so there is nothing to mark. */
    public void m_8092_(boolean unsaved) {}

    public Holder<Biome> biome() { return biome; }

    /** The host's part: the biome this chunk was generated as. */
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }
}
