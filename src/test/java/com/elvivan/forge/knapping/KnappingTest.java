/*
 * Opens one knapping menu by right-clicking stone with ten flint. It knaps every pattern in
 * KnappingPatterns.ALL in turn, then cracks a piece on purpose. The menu click method takes a cell
 * index below CELLS or, from CELLS on, CELLS plus a pattern index; every click goes through it
 * with the player.
 */
package com.elvivan.forge.knapping;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J19: flint on stone opens the knapping table; each shape knapped gives its head; a needed cell struck cracks the piece. */
class KnappingTest {

    @Test
    void knappingEachShapeGivesItsHeadAndAStrikeInsideCracks() {
        try (TestHost h = new TestHost()) {
            BlockPos stone = h.player.m_20183_().m_7918_(2, 0, 0);
            h.set(stone, block("minecraft:stone").m_49966_());
            ItemStack flint = new ItemStack(Items.f_42484_, 10);
            h.hold(flint);
            h.rightClick(stone);
            KnappingMenu menu = (KnappingMenu) h.player.f_36096_;
            var inv = h.player.m_150109_();
            for (int n = 0; n < KnappingPatterns.ALL.size(); n++) {
                KnappingPatterns.Pattern p = KnappingPatterns.ALL.get(n);
                int left = flint.m_41613_();
                menu.m_6366_(h.player, KnappingMenu.CELLS + n);
                // Cells the pattern does not keep are struck one by one until the flint count
                // drops, which marks the finished shape. Stopping there keeps further strikes off
                // the next piece.
                for (int c = 0; c < KnappingMenu.CELLS && flint.m_41613_() == left; c++)
                    if (menu.present(c) && !p.keep(c)) menu.m_6366_(h.player, c);
                // Each finished shape uses exactly one flint and puts its result item in the
                // inventory.
                assertEquals(left - 1, flint.m_41613_(), p.name());
                assertTrue(inv.m_36063_(new ItemStack(item(p.result()))), p.result());
            }
            // Pattern 0 is picked again and its first kept cell is struck; that cell is needed by
            // the shape, so the piece cracks.
            menu.m_6366_(h.player, KnappingMenu.CELLS);
            int needed = 0;
            while (!KnappingPatterns.ALL.get(0).keep(needed)) needed++;
            menu.m_6366_(h.player, needed);
            // The count of 3 ties the ten starting flints to the size of ALL: one per pattern plus
            // what the pick and crack cost. Changing the number of patterns changes it.
            assertEquals(3, flint.m_41613_());
            assertEquals("The flint cracked! Start again with a new piece.", h.lastTold());
        }
    }
}
