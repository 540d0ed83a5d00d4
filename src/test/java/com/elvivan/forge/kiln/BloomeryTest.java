/*
 * Drives one bloomery through its whole cycle. Right-clicks load the charge, and lighting is
 * refused until a chimney stands on top. The LIT property then stays on for the configured time,
 * and an empty-hand right-click takes out the hot blooms. The config line sets bloomeryTicks to
 * 200, which the later tick(200) matches.
 */
package com.elvivan.forge.kiln;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.heat.HeatUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J18: a charged bloomery with a chimney, once lit, gives 3 hot iron blooms after cfg bloomeryTicks. */
class BloomeryTest {
    @Test
    void smeltsBlooms() {
        try (TestHost h = new TestHost()) {
            TestHost.config("[kiln]\nbloomeryTicks = 200\n");
            BlockPos pos = new BlockPos(0, 64, 0);
            h.place(pos, "srmforge:bloomery");
            h.hold(new ItemStack(TestHost.item("minecraft:iron_ore"), 7));
            // Seven clicks with seven ores leave one in hand: the charge takes six and refuses the
            // seventh.
            for (int i = 0; i < 7; i++) h.rightClick(pos);
            assertEquals(1, h.player.m_21205_().m_41613_(), "six ores make the charge");
            h.hold(new ItemStack(Items.f_42414_, 8));
            // After eight clicks with the second item, the bloomery reports itself charged.
            for (int i = 0; i < 8; i++) h.rightClick(pos);
            assertEquals("Bloomery: charged - light it", h.lastTold());
            h.hold(new ItemStack(Items.f_42409_));
            // Without a chimney, the lighting click is refused with a message. The same click
            // after the chimney goes on the block above lights it.
            h.rightClick(pos);
            assertEquals("A bloomery needs a Bloomery Chimney on top", h.lastTold());
            h.place(pos.m_7494_(), "srmforge:bloomery_chimney");
            h.rightClick(pos);
            assertTrue(h.state(pos).m_61143_(BloomeryBlock.LIT));
            // Exactly bloomeryTicks later LIT is off, so the smelt has ended.
            h.tick(200);
            assertFalse(h.state(pos).m_61143_(BloomeryBlock.LIT));
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            // The empty-handed click moves the blooms into inventory slot 0: three iron blooms
            // above 1100 degrees.
            ItemStack blooms = h.player.m_150109_().f_35974_.get(0);
            assertTrue(blooms.m_150930_(TestHost.item("srmforge:iron_bloom")) && blooms.m_41613_() == 3, blooms.toString());
            assertTrue(HeatUtil.getTemp(blooms, h.level.m_46467_()) > 1100);
        }
    }
}
