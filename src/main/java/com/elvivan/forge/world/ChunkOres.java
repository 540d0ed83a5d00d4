/*
 * Chunk load events queue overworld chunk positions, and at the end of each server tick up to
 * eight of them are drained within a two-millisecond budget. For each chunk, every retrogen pass
 * whose saved marker lacks that position runs once and then adds the position to its marker. These
 * passes are two ore tables (with peat on the first), surface copper, cattails and sea salt.
 * Barrenness comes from a seeded hash, so most chunks get no ore veins. A marker whose stored
 * version differs from RETROGEN_VERSION loads empty, so its pass repeats on every chunk loaded
 * afterwards.
 */
package com.elvivan.forge.world;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Retrogen for overworld chunks. Loaded chunks are queued and worked through a few per
 * server tick; every pass (ores, later ores, surface copper, cattails, sea salt) runs
 * once per chunk and records the chunk in its own saved marker.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class ChunkOres {

    /** Ores never spawn closer than this to the column's ocean floor. */
    public static final int MIN_DEPTH = 20;
    /**
     * Written into every marker on save and compared on load, so changing it discards all recorded
     * chunk sets.
     */
    public static final int RETROGEN_VERSION = 1;

    private ChunkOres() {}

    /**
     * minY and maxY bound a vein's starting height inclusively, veins is the number of vein
     * attempts per chunk, size sets the walk length, and chunkChance is the per-chunk roll an ore
     * must pass.
     */
    private record Ore(String block, int minY, int maxY, int veins, int size,
                       int where, float chunkChance) {
        /**
         * A chunkChance of 1.0 means the nextFloat roll in generate, which stays below 1, never
         * skips the ore.
         */
        Ore(String block, int minY, int maxY, int veins, int size, int where) {
            this(block, minY, maxY, veins, size, where, 1.0f);
        }
    }

    /**
     * where: 0 = anywhere (subject to the MIN_DEPTH clamp), 1 = only in salt biomes.
     */
    private static final Ore[] ORES = {
        new Ore("zinc_ore", 0, 25, 3, 8, 0),
        new Ore("lead_ore", -20, 20, 3, 8, 0),
        new Ore("saltpeter_ore", 15, 45, 5, 10, 0),
        new Ore("sulfur_ore", -58, 0, 3, 9, 0),
        new Ore("rock_salt", 10, 70, 2, 14, 1),
    };

    /**
     * A second ore pass under its own marker, so chunks that already had the first
     * pass still get these ores.
     */
    private static final Ore[] ORES_V2 = {
        new Ore("realgar_ore", 10, 50, 2, 7, 0),
        new Ore("bismuthinite_ore", -10, 30, 2, 6, 0),
    };

    /** Loaded chunks waiting for retrogen; every access holds its lock. */
    private static final LongLinkedOpenHashSet QUEUE = new LongLinkedOpenHashSet();
    /**
     * Upper bound on chunks handled per tick; the time budget below can stop the loop sooner.
     */
    private static final int PER_TICK = 8;
    /**
     * Checked only before starting each chunk, so a chunk begun just under two milliseconds still
     * runs all its passes and the tick can overrun.
     */
    private static final long BUDGET_NS = 2_000_000L;
    /**
     * Used only for the progress log; onServerStopped sets it back to zero.
     */
    private static long done = 0;
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Barrenness, pure seeded integer hash of chunk position + world seed: 80% of
     * chunks are barren (copper is a little more generous at 75%), and the same
     * chunks are barren on every machine with that seed.
     */
    public static final float BARREN_CHANCE = 0.80f;
    /**
     * Read only by the four-argument isBarren with "copper"; the ore passes here use the
     * three-argument form at 80%.
     */
    public static final float COPPER_BARREN_CHANCE = 0.75f;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load e) {
        // Only server-side overworld full chunks are queued.
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (!(e.getChunk() instanceof LevelChunk chunk)) return;
        synchronized (QUEUE) {
            // The position is stored as a packed long; adding a position already queued changes
            // nothing, so a chunk loaded twice keeps its first place in line.
            QUEUE.add(chunk.m_7697_().m_45588_());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // Restricting to END runs the work once per tick rather than in both phases.
        if (e.phase != TickEvent.Phase.END) return;
        ServerLevel level = e.getServer().m_129880_(Level.f_46428_);
        if (level == null) return;
        // Five independent markers, one per pass; the first uses the default id
        // "srmforge_retrogen".
        Marker marker = Marker.get(level);
        Marker markerV2 = Marker.get(level, "srmforge_retrogen_bronze");
        Marker surfaceV2 = Marker.get(level, "srmforge_retrogen_surface_copper4");
        Marker cattails = Marker.get(level, "srmforge_retrogen_cattails");
        Marker salt = Marker.get(level, "srmforge_retrogen_sea_salt");
        long start = System.nanoTime();
        for (int n = 0; n < PER_TICK && System.nanoTime() - start < BUDGET_NS; n++) {
            long pos;
            synchronized (QUEUE) {
                // An empty queue ends the tick's work at once.
                if (QUEUE.isEmpty()) return;
                pos = QUEUE.removeFirstLong();
            }
            boolean doOres = !marker.done.contains(pos);
            boolean doOresV2 = !markerV2.done.contains(pos);
            boolean doCopper = !surfaceV2.done.contains(pos);
            boolean doCattails = !cattails.done.contains(pos);
            boolean doSalt = !salt.done.contains(pos);
            // A chunk every pass has already handled is dropped without being looked up.
            if (!doOres && !doOresV2 && !doCopper && !doCattails && !doSalt) continue;
            // the chunk may have unloaded since it was queued.
            var chunk = level.m_7726_().m_7131_(
                ChunkPos.m_45592_(pos), ChunkPos.m_45602_(pos));
            // The position is already removed from the queue, so an unloaded chunk waits for its
            // next load event to be queued again.
            if (chunk == null) continue;
            if (doOres) {
                generate(level, chunk, ORES, 0L, true);
                // Recorded even when nothing was placed, so barren chunks are not retried on later
                // loads.
                marker.done.add(pos);
                marker.m_77762_();
            }
            if (doOresV2) {
                // a salt of its own, so these rolls don't repeat the first pass's.
                generate(level, chunk, ORES_V2, 0x42524F4EL, false);
                markerV2.done.add(pos);
                markerV2.m_77762_();
            }
            if (doCopper) {
                // The chunk is flagged as changed only when the pass reports a placement, but the
                // marker entry is added either way.
                if (SurfaceCopper.generate(level, chunk)) chunk.m_8092_(true);
                surfaceV2.done.add(pos);
                surfaceV2.m_77762_();
            }
            if (doCattails) {
                if (Cattails.generate(level, chunk)) chunk.m_8092_(true);
                cattails.done.add(pos);
                cattails.m_77762_();
            }
            if (doSalt) {
                if (SeaSalt.generate(level, chunk)) chunk.m_8092_(true);
                salt.done.add(pos);
                salt.m_77762_();
            }
            // Logs once per 200 chunks that reached the passes; fully handled chunks skipped at
            // the earlier check don't count.
            if (++done % 200 == 0)
                LOGGER.info("[SRM Forge] ore retrogen: {} chunks done this session", done);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Pending positions are dropped on stop; their markers still lack them, so they get queued
        // again when their chunks next load.
        synchronized (QUEUE) { QUEUE.clear(); }
        done = 0;
    }

    /** The deterministic barren decision: the same for every world with this seed. */
    public static boolean isBarren(long worldSeed, int chunkX, int chunkZ) {
        return barrenRoll(worldSeed, chunkX, chunkZ) < BARREN_CHANCE;
    }

    /** Ore id aware: copper's bar is lower, everything else stays at 80%. */
    public static boolean isBarren(long worldSeed, int chunkX, int chunkZ, String oreId) {
        // With a roll of 0.77 the chunk is barren for ordinary ores (0.77 < 0.80) but not for
        // copper (0.77 ≥ 0.75).
        float bar = "copper".equals(oreId) ? COPPER_BARREN_CHANCE : BARREN_CHANCE;
        return barrenRoll(worldSeed, chunkX, chunkZ) < bar;
    }

    /**
     * The seed and both coordinates are mixed with distinct multipliers and a constant, then
     * scrambled by xor-shift and multiply. Bits 40 to 55 are taken and divided by 65536, giving a
     * value from 0 to 65535/65536 that depends only on seed and position.
     */
    private static float barrenRoll(long worldSeed, int chunkX, int chunkZ) {
        long h = worldSeed ^ (chunkX * 0x9E3779B97F4A7C15L)
            ^ (chunkZ * 0xC2B2AE3D27D4EB4FL) ^ 0x42415252454EL; // "BARREN"
        h ^= h >>> 33; h *= 0xFF51AFD7ED558CCDL; h ^= h >>> 33;
        return ((h >>> 40) & 0xFFFFL) / 65536.0f;
    }

    /** The chunk positions one retrogen pass has already handled, saved with the world. */
    public static final class Marker extends SavedData {
        /**
         * Packed chunk positions that this marker's pass has handled.
         */
        final LongOpenHashSet done = new LongOpenHashSet();

        static Marker get(ServerLevel level) { return get(level, "srmforge_retrogen"); }

        static Marker get(ServerLevel level, String id) {
            // Returns the saved marker for this id, read through load, or a fresh empty one when
            // none exists.
            return level.m_8895_().m_164861_(Marker::load, Marker::new, id);
        }

        static Marker load(CompoundTag tag) {
            Marker m = new Marker();
            // On a version mismatch the chunk list is ignored and the marker starts empty.
            if (tag.m_128451_("version") == RETROGEN_VERSION)
                for (long l : tag.m_128467_("chunks")) m.done.add(l);
            return m;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128405_("version", RETROGEN_VERSION);
            // The stored version plus the full set as a long array are written on each save.
            tag.m_128388_("chunks", done.toLongArray());
            return tag;
        }
    }

    private static void generate(ServerLevel level, LevelChunk chunk,
                                  Ore[] ores, long salt, boolean legacyPeat) {
        ChunkPos cp = chunk.m_7697_();
        // Barren chunks get no ore at all; the peat fallback uses a random seeded from the seed
        // and position only, so its layout differs from peat in fertile chunks.
        if (isBarren(level.m_7328_(), cp.f_45578_, cp.f_45579_)) {
            // barren chunks still get their peat.
            if (legacyPeat && peat(level, chunk,
                RandomSource.m_216335_(level.m_7328_() ^ cp.m_45588_()))) {
                chunk.m_8092_(true);
            }
            return;
        }
        // The multiplier spreads chunk positions apart, and the salt argument keeps the ORES_V2
        // draws from repeating those of ORES in the same chunk.
        RandomSource random = RandomSource.m_216335_(level.m_7328_()
            ^ (cp.m_45588_() * 341873128712L) ^ 0x53524D4FL ^ salt);
        boolean any = false;
        for (Ore ore : ores) {
            Block block = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("srmforge", ore.block()));
            // An ore whose block id does not resolve to a usable block is skipped before its
            // chance roll, which shifts the draws of every ore after it.
            if (block == null || block == Blocks.f_50016_) continue;
            if (random.m_188501_() >= ore.chunkChance()) continue;
            for (int v = 0; v < ore.veins(); v++) {
                any |= vein(level, chunk, random, ore, block.m_49966_());
            }
        }
        // Peat shares the ore random, so its bogs depend on how many draws the veins used.
        if (legacyPeat) any |= peat(level, chunk, random);
        if (any) chunk.m_8092_(true);
    }

    private static boolean vein(ServerLevel level, LevelChunk chunk, RandomSource r,
                                Ore ore, BlockState state) {
        // The start is drawn from columns 2 to 13 and from the ore's inclusive range; for zinc (0
        // to 25) that gives 26 possible heights.
        int x = 2 + r.m_188503_(12), z = 2 + r.m_188503_(12);
        int y = ore.minY() + r.m_188503_(Math.max(1, ore.maxY() - ore.minY() + 1));
        // crust clamp: stay at least MIN_DEPTH below this column's ocean floor
        int floor = chunk.m_5885_(Heightmap.Types.OCEAN_FLOOR, x, z);
        // With an ocean floor of 40, any start above 20 is pushed to between 13 and 20.
        if (y > floor - MIN_DEPTH) y = floor - MIN_DEPTH - r.m_188503_(8);
        // A start within four blocks of the level's minimum height abandons the vein.
        if (y < level.m_141937_() + 4) return false;
        int originX = chunk.m_7697_().m_45604_(), originZ = chunk.m_7697_().m_45605_();
        if (ore.where() == 1) { // salt biomes only
            Holder<Biome> biome = level.m_204166_(new BlockPos(originX + x,
                floor, originZ + z));
            // Only the start column's biome is checked; later steps may wander into a neighbouring
            // biome.
            if (!saltBiome(biome)) return false;
        }
        boolean hit = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int steps = ore.size() * 2;
        // Each step tries the current cell, then moves x and z by -1 to 1 while clamping them to 0
        // to 15, so the vein never leaves the chunk. y drifts by -1 to 1 without a clamp.
        for (int i = 0; i < steps && i < 64; i++) {
            pos.m_122178_(originX + x, y, originZ + z);
            BlockState current = chunk.m_8055_(pos);
            // Only blocks in the two tags are replaced, plus one extra block type for salt-biome
            // ores.
            if (current.m_204336_(BlockTags.f_144266_) || current.m_204336_(BlockTags.f_144267_)
                    || ore.where() == 1 && current.m_60713_(Blocks.f_50062_)) {
                // Written directly into the chunk rather than through the level, so no neighbour
                // updates run.
                chunk.m_6978_(pos, state, false);
                // let watching players see the change
                level.m_7726_().m_8450_(pos);
                hit = true;
            }
            x = Math.max(0, Math.min(15, x + r.m_188503_(3) - 1));
            z = Math.max(0, Math.min(15, z + r.m_188503_(3) - 1));
            y += r.m_188503_(3) - 1;
            // Once i reaches size, each step has a one-in-three chance of ending; for size 8 the
            // vein visits between 9 and 16 cells.
            if (i >= ore.size() && r.m_188503_(3) == 0) break;
        }
        return hit;
    }

    private static boolean saltBiome(Holder<Biome> b) {
        return b.m_203565_(Biomes.f_48203_) || b.m_203656_(BiomeTags.f_207607_) || b.m_203656_(BiomeTags.f_207604_);
    }

    /**
     * Swamp and mangrove swamp chunks get two round bogs in which the soil at and
     * just below the surface turns to peat.
     */
    private static boolean peat(ServerLevel level, LevelChunk chunk, RandomSource random) {
        int originX = chunk.m_7697_().m_45604_(), originZ = chunk.m_7697_().m_45605_();
        BlockPos probe = new BlockPos(originX + 8,
            chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, 8, 8), originZ + 8);
        Holder<Biome> biome = level.m_204166_(probe);
        // Only the biome at the chunk's centre surface decides; other biomes return without
        // touching the random.
        if (!biome.m_203565_(Biomes.f_48207_) && !biome.m_203565_(Biomes.f_220595_)) return false;
        Block peat = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("srmforge", "peat"));
        if (peat == null || peat == Blocks.f_50016_) return false;
        boolean placed = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 2; i++) {
            // Bog centres lie in columns 3 to 12 with radius 2 to 4. Columns outside the disc
            // dx²+dz² ≤ r² or outside the chunk are skipped, so radius 2 covers 13 columns.
            int cx = 3 + random.m_188503_(10), cz = 3 + random.m_188503_(10);
            int radius = 2 + random.m_188503_(3);
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dz * dz > radius * radius) continue;
                    int lx = cx + dx, lz = cz + dz;
                    if (lx < 0 || lx > 15 || lz < 0 || lz > 15) continue;
                    int surface = chunk.m_5885_(Heightmap.Types.OCEAN_FLOOR, lx, lz);
                    // The heightmap cell and the two below it are tested, and only the four listed
                    // block types become peat.
                    for (int dy = 0; dy >= -2; dy--) {
                        pos.m_122178_(originX + lx, surface + dy, originZ + lz);
                        BlockState s = chunk.m_8055_(pos);
                        if (s.m_60713_(Blocks.f_50493_) || s.m_60713_(Blocks.f_50440_)
                                || s.m_60713_(Blocks.f_220864_) || s.m_60713_(Blocks.f_50129_)) {
                            // The mutable position is copied before being handed to the level;
                            // flag 2 sends the change to clients.
                            level.m_7731_(pos.m_7949_(), peat.m_49966_(), 2);
                            placed = true;
                        }
                    }
                }
            }
        }
        return placed;
    }
}
