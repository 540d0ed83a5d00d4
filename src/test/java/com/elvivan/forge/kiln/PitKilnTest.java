/*
 * Steps one pit kiln through its stages, read from the STAGE property. Sneak-placing pottery on
 * dirt creates it, and straw and logs fill it to WOOD. Lighting needs dry weather, and rain turns
 * a burning kiln back to WOOD. After relighting it reaches DONE and gives the pottery back fired.
 * pitKilnTicks is set to 400 for the burn.
 */
package com.elvivan.forge.kiln;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J17: a pit kiln is placed with pottery, filled with straw and wood, lit, doused by rain and fires the pottery. */
class PitKilnTest {
    @Test
    void firesPottery() {
        try (TestHost h = new TestHost()) {
            TestHost.config("[kiln]\npitKilnTicks = 400\n");
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            // Sneaking makes the right-click place the kiln on the block above the dirt; all three
            // pottery items go into it at stage 0.
            h.player.m_20260_(true);
            h.hold(new ItemStack(Items.f_42461_, 3));
            h.rightClick(ground);
            h.player.m_20260_(false);
            assertEquals(0, h.state(pos).m_61143_(PitKilnBlock.STAGE));
            assertTrue(h.player.m_21205_().m_41619_());

            h.hold(new ItemStack(TestHost.item("minecraft:wheat"), 5));
            // Five wheat fill the straw, after which the kiln asks for logs, counting from 0 of 4.
            for (int i = 0; i < 5; i++) h.rightClick(pos);
            assertEquals("Pit kiln: add logs (0/4)", h.lastTold());
            h.hold(new ItemStack(TestHost.item("minecraft:oak_log"), 4));
            for (int i = 0; i < 4; i++) h.rightClick(pos);
            assertEquals(PitKilnBlock.WOOD, h.state(pos).m_61143_(PitKilnBlock.STAGE));

            h.level.setWeather(true, false);
            h.hold(new ItemStack(Items.f_42409_));
            // Lighting is tried in rain first, and the stage stays WOOD.
            h.rightClick(pos);
            assertEquals(PitKilnBlock.WOOD, h.state(pos).m_61143_(PitKilnBlock.STAGE), "too wet to light");
            h.level.setWeather(false, false);
            h.rightClick(pos);
            assertEquals(PitKilnBlock.BURNING, h.state(pos).m_61143_(PitKilnBlock.STAGE));
            h.tick(100);
            // Rain starts 100 ticks into the burn; 40 ticks later the fire is out and the stage is
            // back to WOOD.
            h.level.setWeather(true, false);
            h.tick(40);
            assertEquals(PitKilnBlock.WOOD, h.state(pos).m_61143_(PitKilnBlock.STAGE), "rain puts it out");
            h.level.setWeather(false, false);
            h.rightClick(pos);
            // The 300 ticks after relighting fall short of the configured 400 on their own.
            // Reaching DONE relies on the 100 ticks burned before the rain still counting.
            h.tick(300);
            assertEquals(PitKilnBlock.DONE, h.state(pos).m_61143_(PitKilnBlock.STAGE));

            h.hold(ItemStack.f_41583_);
            // An empty hand empties the finished kiln: the block turns to air and three fired
            // items drop, matching the three pottery pieces put in.
            h.rightClick(pos);
            assertTrue(h.state(pos).m_60795_());
            assertEquals(3, h.dropped(pos, Items.f_42460_));
        }
    }
}
