package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;

/**
 * Stand-in for Minecraft (not the real API): a world's save, kept in memory: seed, difficulty,
 * times and each level's saved data. Starting a new server on the same object reopens the world.
 */
public class WorldData {
    private final long seed;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;
    public long gameTime;
    public long dayTime;
    public final Map<String, Map<String, CompoundTag>> levelData = new HashMap<>();

    public WorldData(long seed) { this.seed = seed; }

    public long seed() { return seed; }

    public Difficulty m_5472_() { return difficulty; }

    public void m_6166_(Difficulty d) { difficulty = d; }

    public boolean m_5474_() { return difficultyLocked; }
}
