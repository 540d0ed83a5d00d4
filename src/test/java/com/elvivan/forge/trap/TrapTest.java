/*
 * Tests that a snare and a fish trap turn down wrong bait, take the right bait, catch on their
 * check ticks while the player is far away, and give the catch on an empty-handed right-click. The
 * snare is worn out after its set number of uses, and a fish trap takes bait only while it sits in
 * water.
 */
package com.elvivan.forge.trap;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** J40: snares and fish traps take bait, catch on their check ticks while no player is near, and give the catch. */
class TrapTest {
    /** Walks away, waits until the trap has caught something, walks back and empties it. */
    private static void waitForCatch(TestHost h, BlockPos pos) {
        // The player is moved 100 blocks away so that no one is near the trap during its checks.
        h.player.m_6034_(100, 64, 100);
        // Waits at most 2000 steps of 20 ticks; if the state still shows no catch, the method goes
        // on anyway and the caller's assertions fail.
        for (int i = 0; i < 2000 && !h.state(pos).m_61143_(TrapBlock.CAUGHT); i++) h.tick(20);
        h.player.m_6034_(0, 64, 0);
        // An empty hand makes the right-click take the catch rather than add bait.
        h.hold(ItemStack.f_41583_);
        h.rightClick(pos);
    }

    @Test
    void snareAndFishTrapCatch() {
        try (TestHost h = new TestHost()) {
            // A 20-tick check interval lines each wait step up with one check.
            TestHost.config("[lighting]\ntrapCheckTicks = 20\n");
            // The trap is placed on top of the dirt by right-clicking the ground, so pos is the
            // block above it.
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            h.hold(new ItemStack(TestHost.item("srmforge:snare")));
            h.rightClick(ground);
            h.hold(new ItemStack(TestHost.item("minecraft:chicken")));
            h.rightClick(pos);
            // Chicken is refused, and the player is told which baits work.
            assertEquals("Needs bait: seeds, berries, carrots or wheat", h.lastTold());
            ItemStack got = ItemStack.f_41583_;
            for (int use = 1; use <= TrapBlockEntity.SNARE_USES; use++) {
                h.hold(new ItemStack(TestHost.item("minecraft:carrot")));
                h.rightClick(pos);
                // The inventory is cleared before each catch so that the catch lands in slot 0.
                h.player.m_150109_().m_6211_();
                waitForCatch(h, pos);
                got = h.player.m_150109_().f_35974_.get(0);
                // Each catch must be one of two item kinds.
                assertTrue(got.m_150930_(Items.f_42697_) || got.m_150930_(Items.f_42581_), got.toString());
            }
            assertEquals("The snare's cord snapped", h.lastTold());
            // After the last use the snare is gone and its spot is air.
            assertTrue(h.state(pos).m_60795_());

            BlockPos dry = new BlockPos(2, 64, 0), wet = new BlockPos(4, 64, 0);
            h.place(dry.m_7495_(), "minecraft:dirt");
            h.place(wet.m_7495_(), "minecraft:dirt");
            // Water fills wet before the trap is placed there, while dry stays air.
            h.set(wet, Blocks.f_49990_.m_49966_());
            for (BlockPos p : new BlockPos[] {dry, wet}) {
                h.hold(new ItemStack(TestHost.item("srmforge:fish_trap")));
                h.rightClick(p.m_7495_());
            }
            h.hold(new ItemStack(Items.f_42398_));
            h.rightClick(dry);
            // The dry trap refuses bait and the player is told why.
            assertEquals("A fish trap has to sit in water", h.lastTold());
            h.hold(new ItemStack(Items.f_42581_));
            h.rightClick(wet);
            // The trap in water takes the bait and shows it in its state.
            assertTrue(h.state(wet).m_61143_(TrapBlock.BAITED));
            h.player.m_150109_().m_6211_();
            waitForCatch(h, wet);
            got = h.player.m_150109_().f_35974_.get(0);
            assertTrue(got.m_150930_(Items.f_42526_) || got.m_150930_(Items.f_42527_), got.toString());
        }
    }
}
