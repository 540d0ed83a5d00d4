package com.elvivan.forge.fire;

import static com.elvivan.forge.fire.WildfireTest.box;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.testing.ClientTestingState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** J28 smoke and J29 campfires. */
class SmokeTest {
    static final String CHOKE = "You're choking on smoke";

    @AfterEach void defaults() { TestHost.config(""); }

    /** A closed stone room, 3x2x3 inside from (x, 64, 0); its inside cells. */
    static List<BlockPos> room(TestHost h, int x) {
        for (BlockPos p : box(x - 1, 63, -1, x + 3, 66, 3)) h.set(p, WildfireTest.STONE);
        List<BlockPos> inside = box(x, 64, 0, x + 2, 65, 2);
        for (BlockPos p : inside) h.set(p, Blocks.f_50016_.m_49966_());
        return inside;
    }

    static double smoke(TestHost h, BlockPos p) { return SmokeField.at(h.level, Vec3.m_82512_(p)); }

    @Test
    void fireSmokeDriftsFillsRoomsChokesAndReachesTheClient() {
        // Flames that never spread or burn their fuel: only their smoke counts here.
        TestHost.config("[fire]\nspreadMultiplier = 0.0\n");
        try (TestHost h = new TestHost()) {
            h.player.setClient(o -> { if (o instanceof Runnable r) r.run(); });
            // In the open a fire's smoke goes up as puffs that drift downwind.
            BlockPos open = new BlockPos(40, 64, 40);
            h.set(open.m_7495_(), WildfireTest.STONE);
            h.set(open.m_122029_(), TestHost.block("minecraft:oak_log").m_49966_());
            WildfireTest.light(h, open);
            for (int t = 0; t < 200 && Smoke.puffs(h.level).isEmpty(); t++) h.tick(1);
            Smoke.Puff puff = Smoke.puffs(h.level).get(0);
            double x = puff.x, z = puff.z;
            h.tick(10);
            Direction wind = Wind.direction(h.level);
            assertTrue((puff.x - x) * wind.m_122429_() + (puff.z - z) * wind.m_122431_() > 0.1);
            assertEquals(0, (puff.x - x) * wind.m_122431_() + (puff.z - z) * wind.m_122429_(), 1e-9);

            // A fire in a closed room fills it under the ceiling; a player with his head in it chokes.
            List<BlockPos> inside = room(h, 0);
            h.set(new BlockPos(0, 64, 0), TestHost.block("minecraft:oak_log").m_49966_());
            WildfireTest.light(h, new BlockPos(1, 64, 0));
            h.player.m_6034_(1.5, 64, 2.5);
            for (int t = 0; t < 60 && !h.told().contains(CHOKE); t++) h.tick(20);
            assertTrue(h.told().contains(CHOKE));
            assertTrue(h.player.m_20146_() < 300);
            for (BlockPos p : inside) if (p.m_123342_() == 65) assertTrue(smoke(h, p) > 0.1, p.toString());
            // The client was sent the density at the eyes, and is sent 0 once out of the smoke.
            assertEquals(SmokeField.at(h.level, h.player.m_146892_()), ClientTestingState.smoke, 0.05);
            h.player.m_6034_(-40.5, 64, -40.5);
            h.tick(10);
            assertEquals(0, ClientTestingState.smoke);
        }
    }

    @Test
    void indoorCampfiresSmokeAndDryOnesSpreadFire() {
        try (TestHost h = new TestHost()) {
            // The campfires are indexed as their chunk comes in.
            List<BlockPos> inside = room(h, 30);
            h.set(new BlockPos(31, 64, 1), TestHost.block("minecraft:campfire").m_49966_());
            h.level.loadChunk(h.level.m_46745_(new BlockPos(31, 64, 1)));
            h.tick(400);
            for (BlockPos p : inside) if (p.m_123342_() == 65) assertTrue(smoke(h, p) > 0.05, p.toString());

            WildfireTest.meadow(h);
            h.set(new BlockPos(0, 64, 0), TestHost.block("minecraft:campfire").m_49966_());
            h.level.loadChunk(h.level.m_46745_(new BlockPos(0, 64, 0)));
            int t = 0;
            while (t++ < 2000 && FireTracker.count(h.level) == 0) h.tick(1);
            assertTrue(FireTracker.count(h.level) > 0, "a neighbour caught");
        }
    }
}
