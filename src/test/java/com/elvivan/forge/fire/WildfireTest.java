package com.elvivan.forge.fire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.WorldData;

/** J26 wildfire and J27 burn results, with the level's rules the fire reads. */
class WildfireTest {
    static final BlockState GRASS = Blocks.f_50440_.m_49966_(), STONE = TestHost.block("minecraft:stone").m_49966_();

    @AfterEach void defaults() { TestHost.config(""); }

    static List<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) out.add(p.m_7949_());
        return out;
    }

    /** A 17x17 meadow: grass blocks at y 63 with grass on them. */
    static void meadow(TestHost h) {
        for (BlockPos p : box(-8, 63, -8, 8, 63, 8)) {
            h.set(p, GRASS);
            h.set(p.m_7494_(), Blocks.f_50034_.m_49966_());
        }
    }

    static boolean burning(TestHost h, BlockPos p) { return h.level.m_8055_(p).m_60734_() instanceof WildfireBlock; }

    /** Lights vanilla fire at the position with flint and steel used on the block below. */
    static void light(TestHost h, BlockPos at) {
        h.set(at, Blocks.f_50016_.m_49966_());
        h.hold(new ItemStack(Items.f_42409_));
        h.player.interactions().useItemOn(InteractionHand.MAIN_HAND, at.m_7495_(), Direction.UP);
    }

    /** Ticks until no wildfire is left (at most 20000 ticks); the most fires seen at once. */
    static int burnOut(TestHost h) {
        int most = 0;
        for (int t = 0; t < 20000 && (t == 0 || FireTracker.count(h.level) > 0); t++) {
            h.tick(1);
            most = Math.max(most, FireTracker.count(h.level));
        }
        assertEquals(0, FireTracker.count(h.level), "burnt out");
        return most;
    }

    static long count(TestHost h, List<BlockPos> area, net.minecraft.world.level.block.Block b) {
        return area.stream().filter(p -> h.level.m_8055_(p).m_60713_(b)).count();
    }

    @Test
    void fireNextToLogsBecomesWildfireSpreadsBurnsOutAndRainPutsItOut() {
        try (TestHost h = new TestHost()) {
            meadow(h);
            BlockPos at = new BlockPos(0, 64, 0);
            h.set(at.m_122029_(), TestHost.block("minecraft:oak_log").m_49966_());
            light(h, at);
            // Queued by the neighbour notification, converted at the end of the server tick.
            assertTrue(h.level.m_8055_(at).m_60713_(Blocks.f_50083_));
            h.tick(1);
            assertTrue(burning(h, at));
            assertTrue(burnOut(h) > 10, "spread through the grass");
            assertTrue(count(h, box(-8, 63, -8, 8, 63, 8), FireRegistry.SCORCHED_EARTH.get()) > 10);

            // A thunderstorm puts an exposed flame out within a few of its steps.
            BlockPos wet = new BlockPos(20, 64, 0);
            h.set(wet.m_7495_(), STONE);
            h.set(wet.m_122029_(), TestHost.block("minecraft:oak_log").m_49966_());
            light(h, wet);
            h.tick(1);
            assertTrue(burning(h, wet));
            h.level.setWeather(true, true);
            h.tick(300);
            assertTrue(h.level.m_8055_(wet).m_60795_());

            // Switched off: vanilla fire is left alone.
            h.level.setWeather(false, false);
            TestHost.config("[fire]\nenabled = false\n");
            light(h, wet);
            h.tick(1);
            assertTrue(h.level.m_8055_(wet).m_60713_(Blocks.f_50083_));
        }
    }

    @Test
    void burntBlocksCharAndScarsRecoverWithTheDays() {
        TestHost.config("[fire]\nspreadMultiplier = 5.0\n");
        WorldData world = new WorldData(42L);
        TestHost h = new TestHost(world, 2);
        meadow(h);
        List<BlockPos> logs = new ArrayList<>(), planks = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            logs.add(new BlockPos(-7 + 2 * i, 64, 3));
            planks.add(new BlockPos(-7 + 2 * i, 64, -3));
            h.set(logs.get(i), TestHost.block("minecraft:spruce_log").m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
            h.set(planks.get(i), TestHost.block("minecraft:oak_planks").m_49966_());
        }
        h.set(new BlockPos(0, 64, 0), Blocks.f_50083_.m_49966_());
        burnOut(h);
        List<BlockPos> charred = logs.stream().filter(p -> h.level.m_8055_(p).m_60713_(FireRegistry.CHARRED_LOG.get())).toList();
        assertTrue(charred.size() > 0);
        for (BlockPos p : charred) {
            assertEquals(CharredLogBlock.Wood.SPRUCE, h.level.m_8055_(p).m_61143_(CharredLogBlock.WOOD));
            assertEquals(Direction.Axis.X, h.level.m_8055_(p).m_61143_(RotatedPillarBlock.f_55923_));
        }
        assertTrue(count(h, planks, FireRegistry.CHARRED_TIMBER.get()) > 0);
        List<BlockPos> ground = box(-8, 63, -8, 8, 63, 8);
        List<BlockPos> scars = ground.stream().filter(p -> h.level.m_8055_(p).m_60713_(FireRegistry.SCORCHED_EARTH.get())).toList();
        assertTrue(scars.size() > 10);

        // Days pass; random ticks move every scar to the stage of its days (each +-1 day).
        long burnt = h.level.m_46467_();
        h.level.m_46469_().set(GameRules.f_46143_, 20000);
        double[] days = {1.5, 5, 9.5, 15};
        for (int i = 0; i < days.length; i++) {
            h.level.setGameTime(burnt + (long) (days[i] * 24000));
            h.tick(4);
            for (BlockPos p : scars) assertEquals(i, h.level.m_8055_(p).m_61143_(ScorchedEarthBlock.STAGE), p + " on day " + days[i]);
            // Charred logs stand for 3 to 7 days, then crumble (on soil, half take root as a sapling).
            for (BlockPos p : charred) if (i != 1)
                assertEquals(i == 0, h.level.m_8055_(p).m_60713_(FireRegistry.CHARRED_LOG.get()), p + " on day " + days[i]);
        }
        for (BlockPos p : charred) assertTrue(h.level.m_8055_(p).m_60795_() || h.level.m_8055_(p).m_60713_(Blocks.f_50747_), p.toString());
        // Plants come back on the last stage (the scar counts as dirt for them).
        assertTrue(scars.stream().anyMatch(p -> !h.level.m_8055_(p.m_7494_()).m_60795_()));
        h.level.setGameTime(burnt + 20 * 24000);
        h.tick(4);
        for (BlockPos p : scars) assertTrue(h.level.m_8055_(p).m_60713_(Blocks.f_50440_));

        // The burn clock is the level's saved data: it outlives a restart.
        h.close();
        TestHost again = new TestHost(world, 2);
        assertEquals(20, BurnScars.daysSince(again.level, scars.get(0)), 0.2);
        again.close();
    }

    @Test
    void levelRulesHoldFireBack() {
        try (TestHost h = new TestHost()) {
            // doFireTick off: the flame neither spreads nor burns, and ages out.
            h.level.m_46469_().set(GameRules.f_46131_, false);
            meadow(h);
            light(h, new BlockPos(0, 64, 0));
            h.tick(1);
            assertEquals(1, burnOut(h));
            assertEquals(0, count(h, box(-8, 63, -8, 8, 63, 8), FireRegistry.SCORCHED_EARTH.get()));
        }
        try (TestHost h = new TestHost()) {
            // A snowy biome (by its tag) gives no fire conditions: it goes out after its first steps.
            h.level.setDefaultBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("snowy_plains")));
            meadow(h);
            light(h, new BlockPos(0, 64, 0));
            h.tick(250);
            assertEquals(0, FireTracker.count(h.level));
            assertEquals(0, count(h, box(-8, 63, -8, 8, 63, 8), FireRegistry.SCORCHED_EARTH.get()));
        }
    }
}
