/*
 * Runs the same steps on the crude mill and the millstone, each with its own ticks per grain. The
 * steps are an empty-handed hint, loading three grain, a busy report, and collecting flour with
 * only one free inventory space. The leftover grain comes back once no flour is left.
 */
package com.elvivan.forge.food;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** J15: the crude mill and the millstone grind loaded grain into flour over time and hand it back. */
class MillTest {
    @Test
    void grindsGrainToFlour() {
        try (TestHost h = new TestHost()) {
            Item grain = TestHost.item("srmforge:grain"), flour = TestHost.item("srmforge:flour");
            String[] mills = {"srmforge:crude_mill", "srmforge:millstone"};
            // The two values are the ticks to grind one grain in each mill.
            int[] perGrain = {CrudeMillBlockEntity.GRIND_TICKS, CrudeMillBlockEntity.MILLSTONE_TICKS};
            for (int i = 0; i < 2; i++) {
                BlockPos pos = new BlockPos(i * 2, 64, 0);
                h.set(pos, TestHost.block(mills[i]).m_49966_());
                h.hold(ItemStack.f_41583_);
                h.rightClick(pos);
                assertEquals("The mill is empty: load it with grain", h.lastTold());
                h.hold(new ItemStack(grain, 3));
                h.rightClick(pos);
                assertTrue(h.player.m_21205_().m_41619_(), "the grain is loaded");
                // A grain stack with an extra tag, offered while the mill is busy, only brings up
                // the status report.
                ItemStack named = new ItemStack(grain);
                named.m_41784_().m_128379_("odd", true);
                h.hold(named);
                h.rightClick(pos);
                // Seconds left are the remaining ticks divided by 20, using integer division. For
                // example, at 100 ticks per grain the report reads 15s.
                assertEquals("The mill is busy: 3 grain, 0 flour, " + 3 * perGrain[i] / 20 + "s left", h.lastTold());

                // Enough ticks pass to grind two of the three grains.
                h.tick(2 * perGrain[i]);
                // Room for one flour: the other is dropped, and no more.
                for (int s = 1; s < 36; s++) h.player.m_150109_().f_35974_.set(s, new ItemStack(grain, 64));
                h.hold(new ItemStack(flour, 63));
                h.rightClick(pos);
                assertEquals(64, h.player.m_21205_().m_41613_());
                // The mills share the player's spot, so the flour dropped in the first pass is
                // still counted there. That is why the count is i + 1.
                assertEquals(i + 1, h.dropped(h.player.m_20183_(), flour));
                for (int s = 0; s < 36; s++) h.player.m_150109_().f_35974_.set(s, ItemStack.f_41583_);
                // With an empty inventory and no flour left, the click hands back the single
                // unground grain.
                h.rightClick(pos);
                ItemStack got = h.player.m_150109_().f_35974_.get(0);
                assertTrue(got.m_150930_(grain) && got.m_41613_() == 1, "with no flour the grain comes back");
            }
        }
    }
}
