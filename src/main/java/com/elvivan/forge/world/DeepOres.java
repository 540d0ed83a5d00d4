package com.elvivan.forge.world;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Ore control for Overworld ore features: rations each ore by a keep chance,
 * moves some ores into their height band, keeps veins at least MIN_DEPTH below
 * the surface and rescales vein sizes. Logged once when first used.
 */
public final class DeepOres {
    private DeepOres() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    private static volatile boolean announced = false;

    /**
     * Set only around the re-run below, so a nested handle call on this thread returns null
     * instead of rationing and moving the same vein a second time. ThreadLocal keeps worldgen
     * threads from seeing each other's flag.
     */
    private static final ThreadLocal<Boolean> RELOCATING = ThreadLocal.withInitial(() -> false);

    /** No ore vein is placed within this many blocks of the terrain surface. */
    public static final int MIN_DEPTH = 20;

    /** Chance that an ore feature is kept at all; ores without an entry use DEFAULT_KEEP. */
    private static final Map<String, Float> KEEP_CHANCE = Map.ofEntries(
            Map.entry("coal", 0.13f), Map.entry("copper", 0.49f), Map.entry("tin", 0.06f),
            Map.entry("iron", 0.035f), Map.entry("gold", 0.13f), Map.entry("redstone", 0.15f),
            Map.entry("lapis", 0.15f), Map.entry("diamond", 0.25f), Map.entry("emerald", 0.25f),
            Map.entry("rock_salt", 1.0f), Map.entry("zinc", 1.0f), Map.entry("lead", 1.0f),
            Map.entry("sulfur", 1.0f), Map.entry("saltpeter", 1.0f),
            Map.entry("realgar", 1.0f), Map.entry("bismuthinite", 1.0f));

    /** The mod's own ores: kept at full vein size and moved down instead of dropped near the surface. */
    public static final Set<String> SRM_ORES =
            Set.of("zinc", "lead", "sulfur", "saltpeter", "rock_salt", "realgar", "bismuthinite");

    private static final float DEFAULT_KEEP = 0.18f;

    /** Vein-size scale for the other ores (minimum size 3). */
    public static final float VEIN_SIZE = 0.65f;
    /** Vein-size scale for iron (capped at 64). */
    public static final float IRON_VEIN_SIZE = 3.5f;

    /** Height bands ores are moved into when placed outside them. No entry → height untouched. */
    private static final Map<String, int[]> BANDS = Map.of(
            "copper", new int[]{32, 62}, "tin", new int[]{22, 40}, "iron", new int[]{-60, -8},
            "zinc", new int[]{0, 25}, "lead", new int[]{-20, 20},
            "sulfur", new int[]{-58, 0}, "saltpeter", new int[]{15, 45});

    /** Path of the first target block with deepslate_ and _ore stripped: deepslate_coal_ore and coal_ore → "coal". */
    static String oreName(OreConfiguration config) {
        // No targets or an unregistered block gives "", which gets DEFAULT_KEEP and no band.
        if (config.f_161005_.isEmpty()) return "";
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(config.f_161005_.get(0).f_161033_.m_60734_());
        if (id == null) return "";
        String path = id.m_135815_();
        if (path.startsWith("deepslate_")) path = path.substring("deepslate_".length());
        if (path.endsWith("_ore")) path = path.substring(0, path.length() - "_ore".length());
        return path;
    }

    /** Returns FALSE when the feature is dropped, the placement result when it is re-run; null = leave it alone. */
    public static Boolean handle(OreFeature feature, FeaturePlaceContext<OreConfiguration> context) {
        // Must stay the first check, before any random draw, so the re-run's own rolls are not
        // consumed here.
        if (RELOCATING.get()) return null; // our own re-run
        if (!announced) {
            announced = true;
            LOGGER.info("[SRM Forge] Ore control active: rarity {}, bands {}, min depth {}",
                    KEEP_CHANCE, BANDS.keySet(), MIN_DEPTH);
        }
        WorldGenLevel level = context.m_159774_();
        if (level.m_6018_().m_46472_() != Level.f_46428_) return null; // overworld only

        // Deepslate and stone variants share a name and so share one keep chance, band and size
        // rule.
        String ore = oreName(context.m_159778_());
        RandomSource random = context.m_225041_();
        BlockPos at = context.m_159777_();

        // Chunks that are barren for this ore get none of it.
        if (ChunkOres.isBarren(level.m_7328_(), at.m_123341_() >> 4, at.m_123343_() >> 4, ore))
            return Boolean.FALSE;

        // The roll is in [0, 1), so an entry of 1.0 always keeps the feature; iron at 0.035 keeps
        // about 3.5 in 100.
        if (random.m_188501_() >= KEEP_CHANCE.getOrDefault(ore, DEFAULT_KEEP)) return Boolean.FALSE;

        // Banded ores placed outside their band get a random height inside it.
        BlockPos origin = context.m_159777_();
        int[] band = BANDS.get(ore);
        // Bands are inclusive: iron's -60..-8 draws nextInt(53), giving -60 through -8.
        if (band != null && (origin.m_123342_() < band[0] || origin.m_123342_() > band[1]))
            origin = new BlockPos(origin.m_123341_(),
                    band[0] + random.m_188503_(band[1] - band[0] + 1), origin.m_123343_());

        int surface = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG,
                origin.m_123341_(), origin.m_123343_());

        // The vein's reach (3 + size/4) must stay MIN_DEPTH below the surface.
        int spread = 3 + context.m_159778_().f_67839_ / 4;
        // Example: size 8 gives spread 5; with the surface at 70 the origin must be at or below
        // 45, and a moved vein lands between 30 and 45.
        if (origin.m_123342_() > surface - MIN_DEPTH - spread) {
            // Only the mod's ores are moved down (up to 15 blocks further); others are dropped.
            if (!SRM_ORES.contains(ore)) return Boolean.FALSE;
            int y = surface - MIN_DEPTH - spread - random.m_188503_(16);
            // A vein pushed within 4 blocks of the world bottom is dropped rather than placed
            // there.
            if (y < level.m_141937_() + 4) return Boolean.FALSE;
            origin = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
        }

        // Vein size: the mod's ores unchanged, iron enlarged, the rest shrunk.
        OreConfiguration cfg = context.m_159778_();
        // Example for size 9: iron becomes round(31.5) = 32, other ores round(5.85) = 6; sizes 1-4
        // become 3 for other ores.
        int size = SRM_ORES.contains(ore) ? cfg.f_67839_
                : ore.equals("iron") ? Math.min(64, Math.round(cfg.f_67839_ * IRON_VEIN_SIZE))
                : Math.max(3, Math.round(cfg.f_67839_ * VEIN_SIZE));
        // Only the size changes; the target list and the last field are passed through.
        OreConfiguration resized = new OreConfiguration(cfg.f_161005_, size, cfg.f_161006_);

        RELOCATING.set(true);
        // finally clears the flag even if placement throws, or this thread would skip every later
        // ore feature.
        try {
            return feature.m_142674_(new FeaturePlaceContext<>(
                    context.m_190935_(), level, context.m_159775_(), random, origin, resized));
        } finally {
            RELOCATING.set(false);
        }
    }
}
