package com.elvivan.forge.light;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** J22 to J24: candles burn down and vanish, oil lamps are filled, lit, burn down and put out, the iron lantern cycles brightness. */
class LightsTest {
    @Test
    void candlesBurnDownAndVanish() {
        try (TestHost h = new TestHost()) {
            TestHost.config("[lighting]\ncandleBurnTicks = 400\n");
            String[] ids = {"srmforge:tallow_candle", "srmforge:beeswax_candle"};
            BlockPos[] at = new BlockPos[2];
            for (int i = 0; i < 2; i++) {
                BlockPos ground = new BlockPos(i * 2, 63, 0);
                at[i] = ground.m_7494_();
                h.place(ground, "minecraft:dirt");
                h.hold(new ItemStack(TestHost.item(ids[i])));
                h.rightClick(ground);
                assertTrue(h.state(at[i]).m_61143_(FuelLightBlock.LIT), ids[i]);
            }
            h.tick(420);
            assertTrue(h.state(at[0]).m_60795_(), "the tallow candle burns cfg candleBurnTicks");
            h.tick(15000);
            assertTrue(h.state(at[1]).m_61143_(FuelLightBlock.LIT));
            h.tick(1000);
            assertTrue(h.state(at[1]).m_60795_(), "the beeswax candle burns 16000 ticks");
        }
    }

    @Test
    void lampFillLightBurnOut() {
        try (TestHost h = new TestHost()) {
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            h.hold(new ItemStack(TestHost.item("srmforge:copper_oil_lamp")));
            h.rightClick(ground);
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            assertEquals("No fuel - fill it with tallow or fish oil", h.lastTold());
            h.hold(new ItemStack(TestHost.item("srmforge:fish_oil"), 2));
            h.rightClick(pos);
            assertEquals("Fuel 100% - about 1.0 days left", h.lastTold());
            assertTrue(h.player.m_150109_().f_35974_.get(1).m_150930_(TestHost.item("minecraft:glass_bottle")), "fish oil gives its bottle back");
            h.rightClick(pos);
            assertEquals("The lamp is already full", h.lastTold());

            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            assertTrue(h.state(pos).m_61143_(FuelLightBlock.LIT));
            h.tick(12000);
            h.rightClick(pos);
            assertFalse(h.state(pos).m_61143_(FuelLightBlock.LIT), "an empty hand puts it out");
            h.hold(new ItemStack(TestHost.item("minecraft:stick")));
            h.rightClick(pos);
            assertEquals("Fuel 50% - about 12 hours left", h.lastTold());
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            h.tick(12020);
            assertFalse(h.state(pos).m_61143_(FuelLightBlock.LIT), "burnt down");
            assertEquals(TestHost.block("srmforge:copper_oil_lamp"), h.state(pos).m_60734_(), "a lamp stays");
        }
    }

    @Test
    void ironLanternCyclesBrightness() {
        try (TestHost h = new TestHost()) {
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            h.hold(new ItemStack(TestHost.item("srmforge:iron_lantern")));
            h.rightClick(ground);
            assertEquals(15, h.state(pos).m_60791_());
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            assertEquals("Lantern brightness: 5", h.lastTold());
            h.rightClick(pos);
            assertEquals(6, h.state(pos).m_60791_());
            h.player.m_20260_(true);
            h.rightClick(pos);
            h.rightClick(pos);
            assertEquals(15, h.state(pos).m_61143_(IronLanternBlock.LEVEL), "sneaking cycles down past 5 to 15");
        }
    }
}
