/*
 * Each constant is a tag key in the forge namespace, built from its path by its nested class's
 * helper for the block or biome registry.
 */
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/** Stand-in for Forge (not the real API): the Forge tags srmforge reads (members come from host/data/forge). */
public final class Tags {
    private Tags() {}

    public static final class Blocks {
        private Blocks() {}

        private static TagKey<Block> of(String path) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", path)); }

        public static final TagKey<Block> ORES = of("ores");
        public static final TagKey<Block> ORES_COPPER = of("ores/copper");
        public static final TagKey<Block> STONE = of("stone");
        public static final TagKey<Block> COBBLESTONE = of("cobblestone");
        public static final TagKey<Block> NEEDS_WOOD_TOOL = of("needs_wood_tool");
    }

    public static final class Biomes {
        private Biomes() {}

        private static TagKey<Biome> of(String path) { return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("forge", path)); }

        public static final TagKey<Biome> IS_SNOWY = of("is_snowy");
        public static final TagKey<Biome> IS_SWAMP = of("is_swamp");
        public static final TagKey<Biome> IS_WET_OVERWORLD = of("is_wet/overworld");
        public static final TagKey<Biome> IS_DRY_OVERWORLD = of("is_dry/overworld");
    }
}
