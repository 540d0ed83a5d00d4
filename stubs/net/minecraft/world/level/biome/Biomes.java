/*
 * Unlike Minecraft, whose Biomes class only creates resource keys and whose biomes come from
 * registry data, this registers each biome with a fixed temperature and rain flag as it loads, and
 * adds a holder lookup.
 */
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla overworld biomes, registered by id with their climate. */
public final class Biomes {
    private Biomes() {}

    private static final ForgeRegistry<Biome> REGISTRY = ForgeRegistry.of(Registries.f_256952_);

    private static ResourceKey<Biome> of(String id, float temperature, boolean rain) {
        REGISTRY.register(new ResourceLocation(id), new Biome(temperature, rain));
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id));
    }

    /** The registered biome under the key, as a holder. */
    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        Biome b = REGISTRY.getValue(key.m_135782_());
        if (b == null) throw new IllegalArgumentException("Unknown biome " + key.m_135782_());
        return REGISTRY.holder(b);
    }

    public static final ResourceKey<Biome> f_48202_ = of("plains", 0.8F, true);
    public static final ResourceKey<Biome> f_48203_ = of("desert", 2.0F, false);
    public static final ResourceKey<Biome> f_48207_ = of("swamp", 0.8F, true);
    public static final ResourceKey<Biome> f_220595_ = of("mangrove_swamp", 0.8F, true);
    public static final ResourceKey<Biome> f_48166_ = of("warm_ocean", 0.8F, true);
    public static final ResourceKey<Biome> f_48167_ = of("lukewarm_ocean", 0.6F, true);
    public static final ResourceKey<Biome> f_48170_ = of("deep_lukewarm_ocean", 0.6F, true);
    public static final ResourceKey<Biome> f_48168_ = of("cold_ocean", 0.4F, true);
    public static final ResourceKey<Biome> f_48171_ = of("deep_cold_ocean", 0.4F, true);
    public static final ResourceKey<Biome> f_48211_ = of("frozen_ocean", 0.0F, true);
    public static final ResourceKey<Biome> f_48172_ = of("deep_frozen_ocean", 0.3F, true);
    /** The others are not named by srmforge; they fill the biome tags in host/data. */
    static final ResourceKey<?>[] OTHERS = {of("ocean", 0.5F, true), of("deep_ocean", 0.5F, true), of("river", 0.5F, true),
            of("frozen_river", 0.0F, true), of("beach", 0.8F, true), of("snowy_plains", 0.0F, true), of("forest", 0.7F, true),
            of("taiga", 0.25F, true), of("jungle", 0.95F, true), of("savanna", 2.0F, false), of("badlands", 2.0F, false)};
}
