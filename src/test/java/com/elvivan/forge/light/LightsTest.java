/*
 * Four tests of srmforge lights, each on its own host, with dirt at y 63 and the light on the
 * block above. Candles are timed against cfg candleBurnTicks. The copper oil lamp is filled, lit
 * and put out by right-clicks whose replies give fuel as a percentage and time left. The lamp's
 * fuel travels in its dropped item, and the iron lantern steps its brightness on each click.
 */
package com.elvivan.forge.light;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/** J22 to J24: candles burn down and vanish, oil lamps are filled, lit, burn down, put out and keep their fuel when broken, the iron lantern cycles brightness. */
class LightsTest {
    @Test
    void candlesBurnDownAndVanish() {
        try (TestHost h = new TestHost()) {
            TestHost.config("[lighting]\ncandleBurnTicks = 400\n");
            String[] ids = {"srmforge:tallow_candle", "srmforge:beeswax_candle"};
            BlockPos[] at = new BlockPos[2];
            // Both candles are placed in one loop, on dirt two blocks apart, and must be lit as
            // soon as they are placed.
            for (int i = 0; i < 2; i++) {
                BlockPos ground = new BlockPos(i * 2, 63, 0);
                at[i] = ground.m_7494_();
                h.place(ground, "minecraft:dirt");
                h.hold(new ItemStack(TestHost.item(ids[i])));
                h.rightClick(ground);
                assertTrue(h.state(at[i]).m_61143_(FuelLightBlock.LIT), ids[i]);
            }
            // 420 ticks is 20 past the configured 400, enough for the tallow candle to be gone.
            h.tick(420);
            assertTrue(h.state(at[0]).m_60795_(), "the tallow candle burns cfg candleBurnTicks");
            // The beeswax candle ignores that setting: still lit at 15420 ticks and gone by 16420,
            // bracketing its 16000.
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
            // An empty hand on an empty lamp only reports the lack of fuel.
            assertEquals("No fuel - fill it with tallow or fish oil", h.lastTold());
            h.hold(new ItemStack(TestHost.item("srmforge:fish_oil"), 2));
            // One fish oil fills the lamp and the second stays in hand, so the next click finds it
            // full. The empty bottle lands in inventory slot 1.
            h.rightClick(pos);
            // Full is 24000 ticks, reported as 1.0 days; 12000 ticks lit later, the stick click
            // reads 50% and 12 hours.
            assertEquals("Fuel 100% - about 1.0 days left", h.lastTold());
            assertTrue(h.player.m_150109_().f_35974_.get(1).m_150930_(TestHost.item("minecraft:glass_bottle")), "fish oil gives its bottle back");
            h.rightClick(pos);
            assertEquals("The lamp is already full", h.lastTold());

            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            assertTrue(h.state(pos).m_61143_(FuelLightBlock.LIT));
            h.tick(12000);
            // An empty hand toggles the lamp: the earlier click lit it, this one puts it out.
            h.rightClick(pos);
            assertFalse(h.state(pos).m_61143_(FuelLightBlock.LIT), "an empty hand puts it out");
            // A stick shows the fuel without changing whether the lamp burns.
            h.hold(new ItemStack(TestHost.item("minecraft:stick")));
            h.rightClick(pos);
            assertEquals("Fuel 50% - about 12 hours left", h.lastTold());
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            // The remaining 12000 ticks plus a 20-tick margin burn it out, and the block stays a
            // lamp.
            h.tick(12020);
            assertFalse(h.state(pos).m_61143_(FuelLightBlock.LIT), "burnt down");
            assertEquals(TestHost.block("srmforge:copper_oil_lamp"), h.state(pos).m_60734_(), "a lamp stays");
        }
    }

    @Test
    void lampKeepsItsFuelWhenBrokenAndPlacedAgain() {
        try (TestHost h = new TestHost()) {
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            h.place(pos, "srmforge:copper_oil_lamp");
            h.hold(new ItemStack(TestHost.item("srmforge:tallow")));
            h.rightClick(pos);
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            // One tallow gives 24000 here: 6000 ticks lit leave 18000, the 75% of 24000 reported
            // at the end.
            h.tick(6000);
            // The lamp is put out before it is broken, so the fuel stays at 18000.
            h.rightClick(pos);
            h.player.interactions().destroyBlock(pos);
            // The dropped lamp is the first item entity within 2 blocks of where it stood.
            ItemStack lamp = h.level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2)).get(0).m_32055_();
            assertEquals(18000, lamp.m_41737_("BlockEntityTag").m_128451_("Fuel"), "the dropped lamp carries its fuel");
            h.hold(lamp);
            // Placing the dropped stack again carries its stored Fuel into the new lamp.
            h.rightClick(ground);
            h.hold(new ItemStack(TestHost.item("minecraft:stick")));
            h.rightClick(pos);
            assertEquals("Fuel 75% - about 18 hours left", h.lastTold(), "placed again, it still has that fuel");
        }
    }

    @Test
    void ironLanternCyclesBrightness() {
        try (TestHost h = new TestHost()) {
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.place(ground, "minecraft:dirt");
            h.hold(new ItemStack(TestHost.item("srmforge:iron_lantern")));
            h.rightClick(ground);
            // A freshly placed lantern gives light 15.
            assertEquals(15, h.state(pos).m_60791_());
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            // The first click sets level 5 and the next 6. Sneaking steps down, 6 to 5 and then
            // past 5 around to 15, so the levels run from 5 to 15 and wrap.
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
