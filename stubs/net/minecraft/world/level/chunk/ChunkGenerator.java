package net.minecraft.world.level.chunk;

/** Stand-in for Minecraft (not the real API): the world's chunk generator (terrain is made by whoever loads a chunk). */
public class ChunkGenerator {
}
