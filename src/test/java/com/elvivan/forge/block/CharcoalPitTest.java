/*
 * Builds a dirt mound, lights a charcoal pit beside three logs and lets it burn out. The two
 * buried logs must become charcoal piles, and the exposed one must burn away. The igniter wears, a
 * second lighting is refused, and mining a pile drops two to four charcoal.
 */
package com.elvivan.forge.block;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** J06: an ignited charcoal pit turns buried logs into charcoal piles, exposed ones burn away. */
class CharcoalPitTest {
    @Test
    void pitChars() {
        try (TestHost h = new TestHost()) {
            // Fills the 7 by 3 by 3 box from x -3 to 3, y 63 to 65 and z -1 to 1 with dirt, 63
            // blocks, so the logs placed next are surrounded.
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-3, 63, -1), new BlockPos(3, 65, 1))) h.place(p.m_7949_(), "minecraft:dirt");
            // Two logs lie in a line on one side of the pit, and the third sits on the opposite
            // side.
            BlockPos pit = new BlockPos(0, 64, 0), buried = pit.m_122029_(), buried2 = buried.m_122029_(), open = pit.m_122024_();
            h.place(pit, "srmforge:charcoal_pit");
            for (BlockPos p : new BlockPos[] {buried, buried2, open}) h.place(p, "minecraft:oak_log");
            // Clearing the block above the third log is what makes it exposed, so the pit reports
            // three logs, one of them exposed.
            h.set(open.m_7494_(), Blocks.f_50016_.m_49966_());

            h.hold(new ItemStack(Items.f_42409_));
            h.rightClick(pit);
            assertTrue(h.lastTold().contains("3 logs smouldering  (1 exposed"), h.lastTold());
            assertTrue(h.state(pit).m_61143_(CharcoalPitBlock.LIT));
            // Lighting the pit costs the igniter one point of damage.
            assertEquals(1, h.player.m_21205_().m_41773_(), "the igniter wears");
            h.rightClick(pit);
            assertEquals("The pit is already smouldering", h.lastTold());

            // Ticks exactly the pit's burn time, after which the pit is unlit and the logs have
            // changed.
            h.tick(CharcoalPitBlockEntity.BURN_TIME);
            assertFalse(h.state(pit).m_61143_(CharcoalPitBlock.LIT));
            assertEquals(TestHost.block("srmforge:charcoal_pile"), h.state(buried).m_60734_());
            assertEquals(TestHost.block("srmforge:charcoal_pile"), h.state(buried2).m_60734_());
            assertTrue(h.state(open).m_60795_(), "the exposed log burnt away");

            h.hold(ItemStack.f_41583_);
            h.player.interactions().destroyBlock(buried);
            int charcoal = h.dropped(buried, Items.f_42414_);
            // Mining one pile drops a random amount, so only the range from 2 to 4 is checked.
            assertTrue(charcoal >= 2 && charcoal <= 4, "charcoal: " + charcoal);
        }
    }
}
