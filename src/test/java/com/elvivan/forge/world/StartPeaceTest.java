/*
 * Drives WorldData through TestHost from both sides of the peace window: a world starting at game
 * time 0 gives PEACEFUL and then HARD, with a warning to the player. An m_129827_ call inside the
 * window, or a world loaded at 48000, keeps its difficulty.
 */
package com.elvivan.forge.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.WorldData;

/** J50: a new world is peaceful for its first 48000 ticks, then the saved difficulty returns. */
class StartPeaceTest {

    private static WorldData world(Difficulty d, long age) {
        WorldData w = new WorldData(7L);
        w.m_6166_(d);
        w.gameTime = age;
        return w;
    }

    @Test
    void freshWorldIsPeacefulUntilTheWindowEnds() {
        WorldData w = world(Difficulty.HARD, 0);
        try (TestHost h = new TestHost(w, 2)) {
            assertEquals(Difficulty.PEACEFUL, w.m_5472_());
            // 47,999 ticks stay one short of 48000, and the 100 more below pass it, so the switch
            // is pinned to that stretch.
            h.tick(47_999);
            assertEquals(Difficulty.PEACEFUL, w.m_5472_());
            h.tick(100);
            assertEquals(Difficulty.HARD, w.m_5472_());
            assertTrue(h.lastTold().startsWith("The land grows dangerous"), h.lastTold());
        }
    }

    @Test
    void manualChangeEndsTheWindowAndOldWorldsAreLeftAlone() {
        WorldData w = world(Difficulty.HARD, 0);
        try (TestHost h = new TestHost(w, 2)) {
            h.server.m_129827_(Difficulty.EASY, false);
            // Running past the window's end shows that EASY was not overwritten when the window
            // closed.
            h.tick(48_100);
            assertEquals(Difficulty.EASY, w.m_5472_());
        }
        // A restart inside the window does not force it again.
        WorldData old = world(Difficulty.NORMAL, 48_000);
        try (TestHost h = new TestHost(old, 2)) {
            assertEquals(Difficulty.NORMAL, old.m_5472_());
        }
    }
}
