/*
 * Tests the flint pickaxe's dig rules, the rescaled durability of three pickaxes and the steel
 * pickaxe's dig bonus, all read through the player's interaction helpers against blocks set beside
 * the player.
 */
package com.elvivan.forge.tool;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** J37: the flint pickaxe (No Tree Punching's), the copper and bronze pickaxes' durability and the steel dig bonus. */
class PickaxeRulesTest {

    @Test
    void flintPickaxeRulesDurabilityAndSteelBonus() {
        // The three packs are loaded before the host starts so that their items exist in the
        // registry.
        TestHost.load("notreepunching", "leafscopperbackport", "kubejs");
        try (TestHost h = new TestHost()) {
            ItemStack flint = new ItemStack(item("notreepunching:flint_pickaxe"));
            // Setup rescaled its durability by flintDurability 1.4, the copper and bronze pickaxes' by 1.5.
            assertEquals(140, flint.m_41776_());
            assertEquals(List.of(300, 450), List.of(new ItemStack(item("leafscopperbackport:copper_pickaxe")).m_41776_(),
                    new ItemStack(item("kubejs:bronze_pickaxe")).m_41776_()));
            // Three blocks in a line: stone two blocks east of the player, then copper ore and
            // iron ore one and two steps along z from it.
            BlockPos stone = h.player.m_20183_().m_7918_(2, 0, 0), copper = stone.m_7918_(0, 0, 1), iron = stone.m_7918_(0, 0, 2);
            h.set(stone, block("minecraft:stone").m_49966_());
            h.set(copper, block("minecraft:copper_ore").m_49966_());
            h.set(iron, block("minecraft:iron_ore").m_49966_());
            h.hold(flint);
            var play = h.player.interactions();
            // Flint digs stone at 4 times 0.8, and copper ore at half of that, 1.6.
            assertEquals(4f * 0.8f, play.digSpeed(stone), 1e-4);
            assertEquals(4f * 0.8f * 0.5f, play.digSpeed(copper), 1e-4);
            assertTrue(play.canHarvest(h.level.m_8055_(copper)));
            // Other ores: no digging, no drops, and the player is told why.
            assertEquals(-1f, play.digSpeed(iron));
            assertFalse(play.canHarvest(h.level.m_8055_(iron)));
            play.leftClick(iron, Direction.UP);
            assertEquals("Flint can only break copper ore - this needs a metal pickaxe", h.lastTold());

            h.hold(new ItemStack(item("srmforge:steel_pickaxe")));
            // Steel gets its 1.11 bonus on stone, but dirt in the same spot digs at a plain 1, so
            // the bonus does not reach every block.
            assertEquals(7f * 1.11f, play.digSpeed(stone), 1e-4);
            h.set(stone, block("minecraft:dirt").m_49966_());
            assertEquals(1f, play.digSpeed(stone));
        }
    }
}
