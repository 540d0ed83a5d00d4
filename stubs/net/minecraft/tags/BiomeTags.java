/*
 * Biome tag keys named by vanilla id; this stub defines no members for any tag.
 */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** Stand-in for Minecraft (not the real API): the vanilla biome tags srmforge reads (members come from host/data). */
public final class BiomeTags {
    private BiomeTags() {}

    private static TagKey<Biome> of(String id) { return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(id)); }

    public static final TagKey<Biome> f_207602_ = of("is_deep_ocean");
    public static final TagKey<Biome> f_207603_ = of("is_ocean");
    public static final TagKey<Biome> f_207604_ = of("is_beach");
    public static final TagKey<Biome> f_207605_ = of("is_river");
    public static final TagKey<Biome> f_207607_ = of("is_badlands");
    public static final TagKey<Biome> f_207610_ = of("is_jungle");
    public static final TagKey<Biome> f_215816_ = of("is_savanna");
}
