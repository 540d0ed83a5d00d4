package com.elvivan.forge.world;

import static com.elvivan.forge.TestHost.block;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** J46 and J47: the game's own methods, woven with the mod's mixins as the host weaves them. */
class MixinsTest {
    /** All-zero numbers: every keep roll passes, a moved vein goes to its band's floor, every try lands on one block. */
    static final RandomSource ZERO = new RandomSource() {
        public boolean m_188499_() { return false; }
        public double m_188500_() { return 0; }
        public float m_188501_() { return 0; }
        public int m_188503_(int bound) { return 0; }
    };

    /** Places a vein of the ore at (chunk x, y) as the world generator does: {placed ? 1 : 0, tries, origin y}. */
    static int[] vein(TestHost h, String ore, int cx, int y, int size) {
        Block stone = block("minecraft:stone"), b = block(ore);
        int[] tries = {0};
        OreConfiguration cfg = new OreConfiguration(List.of(OreConfiguration.m_161021_((s, r) -> ++tries[0] > 0 && s.m_60713_(stone),
                b.m_49966_())), size, 0);
        boolean placed = new OreFeature().m_142674_(new FeaturePlaceContext<>(Optional.empty(), h.level, null, ZERO, new BlockPos((cx << 4) + 8, y, 8), cfg));
        int reach = 1 + tries[0] / 8, at = 999;
        for (int yy = -64; yy < 64; yy++) if (h.level.m_8055_(new BlockPos((cx << 4) + 8 - reach, yy, 8 - reach)).m_60713_(b)) at = yy + reach;
        return new int[] {placed ? 1 : 0, tries[0], at};
    }

    @Test
    void deepOresDropMoveDeepenAndResizeVeins() {
        try (TestHost h = new TestHost()) {
            int barren = 0, rich = 0;
            while (!ChunkOres.isBarren(42L, barren, 0)) barren++;
            while (ChunkOres.isBarren(42L, rich, 0)) rich++;
            for (int cx : new int[] {barren, rich}) {
                LevelChunk c = h.level.m_6325_(cx, 0);
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y <= 62; y++)
                    c.m_6978_(new BlockPos((cx << 4) + x, y, z), block("minecraft:stone").m_49966_(), false);
            }
            // Barren chunk: dropped. Near the surface: a vanilla ore is dropped, an SRM ore is put 20 + its reach below.
            assertArrayEquals(new int[] {0, 0, 999}, vein(h, "minecraft:coal_ore", barren, 0, 10));
            assertArrayEquals(new int[] {0, 0, 999}, vein(h, "minecraft:coal_ore", rich, 55, 10));
            assertArrayEquals(new int[] {1, 14, 63 - 20 - (3 + 14 / 4)}, vein(h, "srmforge:rock_salt", rich, 60, 14));
            // Zinc below its band 0..25 goes to the band; iron grows 3.5 times, other vanilla ores shrink to 0.65.
            assertArrayEquals(new int[] {1, 8, 0}, vein(h, "srmforge:zinc_ore", rich, -40, 8));
            assertArrayEquals(new int[] {1, 35, -30}, vein(h, "minecraft:iron_ore", rich, -30, 10));
            assertArrayEquals(new int[] {1, 7, 0}, vein(h, "minecraft:coal_ore", rich, 0, 10));
        }
    }

    @Test
    void dryFarmlandAwayFromWaterStaysFarmland() {
        try (TestHost h = new TestHost()) {
            BlockPos pos = new BlockPos(100, 64, 100);
            BlockState dry = Blocks.f_50093_.m_49966_();
            h.set(pos.m_7918_(5, 0, 0), Blocks.f_49990_.m_49966_());
            for (int moisture : new int[] {0, 3}) {
                h.set(pos, dry.m_61124_(FarmBlock.f_53243_, moisture));
                Blocks.f_50093_.m_213898_(h.state(pos), h.level, pos, h.level.f_46441_);
                // Dry farmland keeps its tick skipped; moist farmland still dries a step.
                assertEquals(dry.m_61124_(FarmBlock.f_53243_, Math.max(0, moisture - 1)), h.state(pos));
            }
            h.set(pos.m_7918_(4, 1, 4), Blocks.f_49990_.m_49966_());
            Blocks.f_50093_.m_213898_(dry, h.level, pos, h.level.f_46441_);
            assertEquals(7, h.state(pos).m_61143_(FarmBlock.f_53243_));
            h.set(pos.m_7918_(4, 1, 4), Blocks.f_50016_.m_49966_());
            h.set(pos, dry);
            h.level.setWeather(true, false);
            Blocks.f_50093_.m_213898_(dry, h.level, pos, h.level.f_46441_);
            assertEquals(7, h.state(pos).m_61143_(FarmBlock.f_53243_));
        }
    }
}
