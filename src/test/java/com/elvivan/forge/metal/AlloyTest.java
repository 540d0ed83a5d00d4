/*
 * Checks the two new bronzes in one test. Their ores must be registered as both block and item.
 * Every alloy in AlloyRegistry.NEW_BRONZES gets a pickaxe and a prospector pick with fixed speed
 * on stone and durability, but no katana. Last, a bismuth bronze hammer is accepted at a stone
 * anvil.
 */
package com.elvivan.forge.metal;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** J11: the arsenic and bismuth bronzes: ores, tools, a tier 2 hammer, prospector picks; no Spartan weapons without that mod. */
class AlloyTest {

    @Test
    void alloyToolsDigAtTheirTierAndHammersAreBronzeTier() {
        try (TestHost h = new TestHost()) {
            for (String ore : new String[] {"realgar_ore", "bismuthinite_ore"}) {
                // Each ore id must resolve to something other than Blocks.f_50016_ and
                // Items.f_41852_, the values an unregistered id is expected to give here.
                assertNotEquals(Blocks.f_50016_, block("srmforge:" + ore));
                assertNotEquals(Items.f_41852_, item("srmforge:" + ore));
            }
            BlockPos stone = h.player.m_20183_().m_7918_(2, 0, 0), anvil = stone.m_7918_(0, 0, 2);
            h.set(stone, block("minecraft:stone").m_49966_());
            for (String alloy : AlloyRegistry.NEW_BRONZES) {
                ItemStack pick = new ItemStack(item("srmforge:" + alloy + "_pickaxe"));
                h.hold(pick);
                // Both alloys must match: pickaxe speed 6 on stone with 375 uses, prospector pick
                // speed 2 with 105.
                assertEquals(6f, h.player.interactions().digSpeed(stone));
                assertEquals(375, pick.m_41776_());
                ItemStack prospector = new ItemStack(item("srmforge:" + alloy + "_prospector_pick"));
                h.hold(prospector);
                assertEquals(2f, h.player.interactions().digSpeed(stone));
                assertEquals(105, prospector.m_41776_());
                // The katana id must give that same unregistered value, since no Spartan weapons
                // mod is loaded.
                assertEquals(Items.f_41852_, item("srmforge:" + alloy + "_katana"));
            }
            h.set(anvil, block("srmforge:stone_anvil").m_49966_());
            h.hold(new ItemStack(item("srmforge:bismuth_bronze_hammer")));
            h.rightClick(anvil);
            // The anvil asks to choose what to make rather than refusing. The message names a
            // bronze hammer, so the bismuth bronze hammer counts as bronze tier.
            assertEquals("Choose what to make first: sneak + right-click with your bronze hammer", h.lastTold());
        }
    }
}
