package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;

/** Stand-in for Minecraft (not the real API): the chunks of a server level. */
public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** The chunk if it is loaded, else null. */
    @Nullable public LevelChunk m_7131_(int x, int z) { return level.chunkIfPresent(x, z); }

    /** Marks the block as changed for clients (the network's part). */
    public void m_8450_(BlockPos pos) {}
}
