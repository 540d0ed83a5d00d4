package com.elvivan.forge.world;

import com.elvivan.forge.SrmForgeConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ore quality: when the ORE_QUALITY config is on, blocks in the quality_ores tag
 * have a POOR, NORMAL or RICH quality.
 *
 * The quality is position-deterministic (a hash of the block's coarse cell), so
 * it is the same for every block of a cell.
 */
public final class OreQuality {
    private OreQuality() {}

    public static final TagKey<Block> QUALITY_ORES =
            TagKey.m_203882_(Registries.f_256747_,
                    new ResourceLocation("srmforge", "quality_ores"));

    public enum Quality { POOR, NORMAL, RICH }

    public static boolean applies(BlockState state) {
        return SrmForgeConfig.ORE_QUALITY.get() && state.m_204336_(QUALITY_ORES);
    }

    /** The block's quality: a roll of 0-99 from its cell hash against the configured chances. */
    public static Quality of(BlockPos pos) {
        // At least 1, so a zero or negative setting never divides by zero.
        int cell = Math.max(1, SrmForgeConfig.QUALITY_CELL.get());
        // floorDiv groups negative coordinates correctly: with cell 4, x = -1 is cell -1, not 0.
        long x = Math.floorDiv(pos.m_123341_(), cell);
        long y = Math.floorDiv(pos.m_123342_(), cell);
        long z = Math.floorDiv(pos.m_123343_(), cell);
        // Mixes the three cell coordinates so neighbouring cells get unrelated rolls.
        long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779B9L
                ^ 0x53524D51L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        // floorMod keeps the roll in 0-99 even when h is negative.
        int roll = (int) Math.floorMod(h, 100L);
        // POOR takes the lowest POOR_CHANCE rolls and RICH the top RICH_CHANCE; with 20 and 10,
        // 0-19 is poor and 90-99 rich. If the two sum past 100, POOR wins the overlap.
        if (roll < SrmForgeConfig.POOR_CHANCE.get()) return Quality.POOR;
        if (roll >= 100 - SrmForgeConfig.RICH_CHANCE.get()) return Quality.RICH;
        return Quality.NORMAL;
    }
}
