package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/** Stand-in for Minecraft (not the real API): a chunk in any stage of loading. */
public abstract class ChunkAccess {
    public abstract ChunkPos m_7697_();
}
