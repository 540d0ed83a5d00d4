/*
 * Checks that the pending new-world mark turns testing mode on only for a world whose game time is
 * zero, that it is used up either way, and that the host passes the state to the client flag at
 * each login. The same world data is opened twice, so the mark has to be stored in the world
 * itself and not only in the static flag.
 */
package com.elvivan.forge.testing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.world.level.storage.WorldData;

/** J53 (server side): the create-world mark makes a fresh world a testing world, saved and synced at login. */
class TestingModeTest {

    /**
     * Seed 3 is fixed; the game time decides whether the world counts as fresh, with 0 fresh and
     * 200 already played.
     */
    private static WorldData world(long age) {
        WorldData w = new WorldData(3L);
        w.gameTime = age;
        return w;
    }

    @Test
    void markedFreshWorldIsSavedAndSynced() {
        WorldData w = world(0);
        // The flag is set before the host is built because building the host is where the world
        // loads and the player logs in.
        TestingMode.pendingForNewWorld = true;
        try (TestHost h = new TestHost(w, 2)) {
            assertTrue(TestingMode.isOn(h.server));
            assertTrue(ClientTestingState.on);
            assertFalse(TestingMode.pendingForNewWorld);
        }
        // Clearing the client flag means the second login can only turn it on again by syncing the
        // state saved in w.
        ClientTestingState.on = false;
        try (TestHost h = new TestHost(w, 2)) {
            assertTrue(TestingMode.isOn(h.server));
            assertTrue(ClientTestingState.on);
        }
    }

    @Test
    void olderOrUnmarkedWorldsStayOff() {
        TestingMode.pendingForNewWorld = true;
        // A world 200 ticks old still uses up the pending mark, but the mark does not apply to it.
        try (TestHost h = new TestHost(world(200), 2)) {
            assertFalse(TestingMode.isOn(h.server));
            assertFalse(TestingMode.pendingForNewWorld);
        }
        // The client flag is left on on purpose: logging into an unmarked world has to turn it
        // off.
        ClientTestingState.on = true;
        try (TestHost h = new TestHost(world(0), 2)) {
            assertFalse(TestingMode.isOn(h.server));
            assertFalse(ClientTestingState.on);
        }
    }
}
