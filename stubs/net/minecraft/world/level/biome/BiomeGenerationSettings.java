package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** Stand-in for Minecraft (not the real API): a biome's placed features, one set per generation step (none in the stand-in's biomes). */
public class BiomeGenerationSettings {
    private final List<HolderSet<PlacedFeature>> features = new ArrayList<>();

    public List<HolderSet<PlacedFeature>> m_47818_() { return features; }
}
