/*
 * Tests the passes that run when overworld chunks load: ores in bands, peat in swamps, copper
 * deposits, cattails by rivers and sea salt in oceans. Hand-built chunks are loaded into a seed 42
 * world, and the passes may run only once per chunk. Reloading in the same session adds nothing,
 * and because the per-level markers are saved, rebuilding the same chunks after a restart of the
 * same world data adds nothing either.
 */
package com.elvivan.forge.world;

import static com.elvivan.forge.TestHost.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.registries.ForgeRegistries;

/** J45: loaded overworld chunks get their retrogen passes once, kept across a restart. */
class RetrogenTest {
    static final BlockState DIRT = Blocks.f_50493_.m_49966_(), GRASS = Blocks.f_50440_.m_49966_(),
            WATER = Blocks.f_49990_.m_49966_(), SAND = Blocks.f_49992_.m_49966_(), STONE = block("minecraft:stone").m_49966_();
    /** Ore id, band and vein size (the walk may drift up to twice the size out of the band). */
    static final Object[][] BANDS = {{"zinc_ore", 0, 25, 8}, {"lead_ore", -20, 20, 8}, {"saltpeter_ore", 15, 45, 10},
            {"sulfur_ore", -58, 0, 9}, {"realgar_ore", 10, 50, 7}, {"bismuthinite_ore", -10, 30, 6}};

    /**
     * The chunk position, its biome, and the block to fill at each local x and y.
     */
    record Spec(int x, int z, ResourceKey<Biome> biome, BiFunction<Integer, Integer, BlockState> fill) {}

    static int find(boolean barren, int z) {
        int x = 0;
        while (ChunkOres.isBarren(42L, x, z) != barren || SurfaceCopper.isDepositChunk(42L, x, z)) x++;
        return x;
    }

    static void load(ServerLevel level, Spec s) {
        // The chunk is filled from y -64 to 62, and loadChunk is what sets off the passes.
        LevelChunk c = level.newChunk(s.x, s.z);
        c.setBiome(Biomes.holder(s.biome));
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y <= 62; y++)
            c.m_6978_(new BlockPos((s.x << 4) + x, y, (s.z << 4) + z), s.fill.apply(x, y), false);
        level.loadChunk(c);
    }

    /** The mod's blocks and copper ore in the chunk, by block id path, as {lowest y, highest y, count}. */
    static Map<String, int[]> found(ServerLevel level, Spec s) {
        // Vanilla copper ore is kept along with the mod's blocks, so the deposit check can see
        // both.
        Map<String, int[]> out = new HashMap<>();
        LevelChunk c = level.m_6325_(s.x, s.z);
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y < 80; y++) {
            var id = ForgeRegistries.BLOCKS.getKey(c.m_8055_(new BlockPos((s.x << 4) + x, y, (s.z << 4) + z)).m_60734_());
            if (!id.m_135827_().equals("srmforge") && !id.m_135815_().equals("copper_ore")) continue;
            // The start of {99, -99, 0} lies outside the scanned range of -64 to 79, so the first
            // hit sets both the lowest and highest y.
            int[] r = out.computeIfAbsent(id.m_135815_(), k -> new int[] {99, -99, 0});
            r[0] = Math.min(r[0], y); r[1] = Math.max(r[1], y); r[2]++;
        }
        return out;
    }

    @Test
    void chunksGetOresBogsCopperCattailsAndSaltOnce() {
        int dx = 0, dz = 0;
        // Scans dx from 0 to 2 along each row dz until it finds a deposit chunk.
        while (!SurfaceCopper.isDepositChunk(42L, dx, dz)) if (++dx == 3) { dx = 0; dz++; }
        Spec ores = new Spec(find(false, 20), 20, Biomes.f_48202_, (x, y) -> STONE);
        Spec barren = new Spec(find(true, 21), 21, Biomes.f_48202_, (x, y) -> STONE);
        // Swamp: stone to y 59, dirt at 60 and 61, grass on top at 62.
        Spec swamp = new Spec(40, 22, Biomes.f_48207_, (x, y) -> y < 60 ? STONE : y < 62 ? DIRT : GRASS);
        Spec deposit = new Spec(dx, dz, Biomes.f_48202_, (x, y) -> STONE);
        Spec river = new Spec(41, 22, ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("river")),
                (x, y) -> y < 61 ? STONE : y == 61 ? DIRT : x < 8 ? WATER : GRASS);
        // Four ocean chunks follow: each gets sea salt by a 40% roll.
        Spec[] specs = {ores, barren, swamp, deposit, river, null, null, null, null};
        // Ocean chunks at x 5 to 8 in row 30 have sand at y 45 and water above it, so sea salt is
        // looked for at y 44 and 45.
        for (int i = 5; i < specs.length; i++) specs[i] = new Spec(i, 30, Biomes.f_48166_, (x, y) -> y < 45 ? STONE : y == 45 ? SAND : WATER);

        // Seed 42 matches the seed passed to the chunk checks above.
        WorldData world = new WorldData(42L);
        try (TestHost h = new TestHost(world, 2)) {
            for (Spec s : specs) load(h.level, s);
            h.tick(40);
            Map<String, int[]> o = found(h.level, ores);
            for (Object[] b : BANDS) {
                int[] r = o.get((String) b[0]);
                int drift = 2 * (int) b[3];
                // A missing ore fails the check the same way as one outside its band.
                assertTrue(r != null && r[0] >= (int) b[1] - drift && r[1] <= (int) b[2] + drift, (String) b[0]);
            }
            assertTrue(found(h.level, barren).isEmpty());
            assertTrue(found(h.level, swamp).containsKey("peat"));
            assertTrue(found(h.level, deposit).containsKey("copper_ore") && found(h.level, deposit).containsKey("surface_copper"));
            assertTrue(found(h.level, river).containsKey("cattail"));
            int salted = 0;
            for (int i = 5; i < specs.length; i++) {
                int[] r = found(h.level, specs[i]).get("sea_salt_deposit");
                if (r == null) continue;
                salted++;
                assertTrue(r[0] >= 44 && r[1] <= 45);
            }
            // At least one of the four ocean chunks has to get salt.
            assertTrue(salted > 0);
            // Loaded again in the same session: nothing more.
            int before = found(h.level, ores).values().stream().mapToInt(r -> r[2]).sum();
            // The already-loaded ores chunk is loaded again, and the total block count must not
            // change.
            h.level.loadChunk(h.level.m_6325_(ores.x, ores.z));
            h.tick(5);
            assertEquals(before, found(h.level, ores).values().stream().mapToInt(r -> r[2]).sum());
        }
        // The markers are saved per level: after a restart the same chunks, made again, get nothing.
        try (TestHost h = new TestHost(world, 2)) {
            for (Spec s : specs) load(h.level, s);
            h.tick(40);
            for (Spec s : specs) assertTrue(found(h.level, s).isEmpty());
        }
    }
}
