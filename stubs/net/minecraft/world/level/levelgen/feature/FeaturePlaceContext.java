/*
 * Carries the level, generator, random source, origin and configuration of one feature placement,
 * each returned unchanged by its getter.
 */
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft (not the real API): where and how a feature is being placed. */
public class FeaturePlaceContext<FC> {
    private final Optional<?> topFeature;
    private final WorldGenLevel level;
    private final ChunkGenerator generator;
    private final RandomSource random;
    private final BlockPos origin;
    private final FC config;

    public FeaturePlaceContext(Optional<?> topFeature, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin, FC config) {
        this.topFeature = topFeature;
        this.level = level;
        this.generator = generator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public Optional<?> m_190935_() { return topFeature; }
    public WorldGenLevel m_159774_() { return level; }
    public ChunkGenerator m_159775_() { return generator; }
    public RandomSource m_225041_() { return random; }
    public BlockPos m_159777_() { return origin; }
    public FC m_159778_() { return config; }
}
