package com.elvivan.forge.world;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Startup and in-game checks of SRM ore generation: how many biomes carry each
 * placed feature, and how many of the tracked blocks the loaded chunks around a
 * player contain.
 */
public final class OreCheck {
    private OreCheck() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Placed-feature ids checked at startup. */
    public static final String[] FEATURES = {
            "zinc_ore", "lead_ore", "sulfur_ore", "saltpeter_ore",
            "rock_salt", "peat_disk"
    };

    /** Block ids counted by the chunk scan in report. */
    public static final String[] BLOCKS = {
            "zinc_ore", "lead_ore", "sulfur_ore", "saltpeter_ore",
            "rock_salt", "realgar_ore", "bismuthinite_ore",
            "peat", "surface_copper", "cattail", "sea_salt_deposit"};

    /** For each feature: how many of the registry's biomes include it
     *  (-1 = the feature id itself didn't load). */
    public static Map<String, Integer> biomeCounts(MinecraftServer server) {
        Registry<PlacedFeature> placed =
                server.m_206579_().m_175515_(Registries.f_256988_);
        Registry<Biome> biomes =
                server.m_206579_().m_175515_(Registries.f_256952_);
        // LinkedHashMap: in-order listing for the report.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (String f : FEATURES) {
            // A missing id gives null here and is reported as -1, not 0.
            var feature = placed.m_7745_(new ResourceLocation("srmforge", f));
            if (feature == null) { out.put(f, -1); continue; }
            int n = 0;
            for (var e : biomes.m_6579_()) {
                // The labelled break stops at the first match, so a biome listing the feature in
                // several steps still counts once.
                biome: for (HolderSet<PlacedFeature> step
                        : e.getValue().m_47536_().m_47818_())
                    for (Holder<PlacedFeature> h : step)
                        if (h.m_203334_() == feature) { n++; break biome; }
            }
            out.put(f, n);
        }
        return out;
    }

    /** Startup log: the biome counts, plus an error for every feature that is in no biome. */
    public static void log(MinecraftServer server) {
        Map<String, Integer> counts = biomeCounts(server);
        LOGGER.info("[SRM Forge] Ore worldgen check (feature -> biomes it generates in, -1 = feature missing): {}",
                counts);
        counts.forEach((f, n) -> {
            // n <= 0 covers both a missing feature (-1) and one that is in no biome (0).
            if (n <= 0) LOGGER.error(
                    "[SRM Forge] {} is NOT generating anywhere - check the jar / datapacks", f);
        });
    }

    /** Counts the tracked blocks in the loaded chunks within radius around the player,
     *  from the world bottom up to each column's surface, and tells the player. */
    public static void report(ServerPlayer player, int radius) {
        ServerLevel level = player.m_284548_();
        player.m_213846_(Component.m_237113_(
                "SRM ores are placed directly into every NEW Overworld chunk (world/ChunkOres.java).")
                .m_130940_(ChatFormatting.GOLD));

        // LinkedHashMap keeps the BLOCKS order in the chat listing.
        Map<Block, Integer> found = new LinkedHashMap<>();
        for (String b : BLOCKS) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srmforge", b));
            // Unregistered ids (null or air) are skipped and so never appear in the report.
            if (block != null && block != Blocks.f_50016_) found.put(block, 0);
        }
        // The arithmetic shift floors, so block x = -1 is chunk -1, not 0.
        int cx = player.m_20183_().m_123341_() >> 4;
        int cz = player.m_20183_().m_123343_() >> 4;
        BlockPos.MutableBlockPos pos =
                new BlockPos.MutableBlockPos();
        int chunks = 0;
        // Scans a square of (2 * radius + 1)^2 chunks: radius 2 is 25 chunks.
        for (int x = cx - radius; x <= cx + radius; x++)
            for (int z = cz - radius; z <= cz + radius; z++) {
                if (!level.m_7232_(x, z)) continue; // loaded chunks only
                LevelChunk chunk = level.m_6325_(x, z);
                chunks++;
                for (int bx = 0; bx < 16; bx++) for (int bz = 0; bz < 16; bz++) {
                    // top is inclusive; every block from the bottom to it is read, 256 columns per
                    // chunk.
                    int top = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, bx, bz);
                    for (int y = level.m_141937_(); y <= top; y++) {
                        pos.m_122178_((x << 4) + bx, y, (z << 4) + bz);
                        Block block = chunk.m_8055_(pos).m_60734_();
                        Integer c = found.get(block);
                        if (c != null) found.put(block, c + 1);
                    }
                }
            }

        player.m_213846_(Component.m_237113_(
                "Ore blocks in the " + chunks + " loaded chunks around you:")
                .m_130940_(ChatFormatting.GOLD));
        found.forEach((block, count) -> player.m_213846_(Component.m_237113_(
                "  " + ForgeRegistries.BLOCKS.getKey(block).m_135815_() + ": " + count)
                .m_130940_(count > 0 ? ChatFormatting.WHITE : ChatFormatting.GRAY)));
        player.m_213846_(Component.m_237113_(
                "(Only chunks generated AFTER the mod was installed can contain them.)")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
