/*
 * Block tag keys named by vanilla id, covering leaves, logs, soils, stone, flowers and tool tiers;
 * this stub lists no blocks in any tag.
 */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft (not the real API): the vanilla block tags srmforge reads (members come from host/data). */
public final class BlockTags {
    private BlockTags() {}

    private static TagKey<Block> of(String id) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(id)); }

    public static final TagKey<Block> f_13035_ = of("leaves");
    public static final TagKey<Block> f_13105_ = of("logs");
    public static final TagKey<Block> f_13106_ = of("logs_that_burn");
    public static final TagKey<Block> f_144274_ = of("dirt");
    public static final TagKey<Block> f_13029_ = of("sand");
    public static final TagKey<Block> f_13061_ = of("base_stone_overworld");
    public static final TagKey<Block> f_144266_ = of("stone_ore_replaceables");
    public static final TagKey<Block> f_144267_ = of("deepslate_ore_replaceables");
    public static final TagKey<Block> f_13041_ = of("flowers");
    public static final TagKey<Block> f_13073_ = of("small_flowers");
    public static final TagKey<Block> f_144286_ = of("needs_stone_tool");
    public static final TagKey<Block> f_144285_ = of("needs_iron_tool");
    public static final TagKey<Block> f_144284_ = of("needs_diamond_tool");
}
