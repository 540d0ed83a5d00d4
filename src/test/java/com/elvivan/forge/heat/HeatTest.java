/*
 * Follows one heated ingot through the heat rules in order. Held without tongs it hurts the player
 * and tells a warning, and tongs in the off-hand stop the damage. Time alone then cools it below
 * the burn threshold, and right-clicking a water cauldron while holding it removes its heat. One
 * host and one stack carry the state through every step, so each stage starts from what the
 * previous one left.
 */
package com.elvivan.forge.heat;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** J09: held heat burns without tongs, cools over time, and a water cauldron quenches it. */
class HeatTest {

    @Test
    void hotItemBurnsWithoutTongsCoolsAndQuenches() {
        try (TestHost h = new TestHost()) {
            ItemStack ingot = new ItemStack(item("srmforge:arsenic_bronze_ingot"));
            // setTemp and getTemp both take the level's game time, so later readings depend on how
            // much level time has passed since this call.
            HeatUtil.setTemp(ingot, 100f, h.level.m_46467_());
            h.hold(ingot);
            float health = h.player.m_21223_();
            h.tick(10);
            assertTrue(h.player.m_21223_() < health);
            assertEquals("Too hot to hold! Put tongs in your off-hand.", h.lastTold());

            ItemStack tongs = new ItemStack(item("srmforge:copper_tongs"));
            h.player.m_21008_(InteractionHand.OFF_HAND, tongs);
            health = h.player.m_21223_();
            h.tick(10);
            assertEquals(health, h.player.m_21223_());

            // Two half-lives (1600 ticks) later it is 40 degrees: no longer hot enough to burn.
            h.tick(1600);
            // The tongs come off before the next check, so unchanged health shows that the ingot
            // has cooled, not that the tongs still guard the player.
            h.player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            assertEquals(40f, HeatUtil.getTemp(ingot, h.level.m_46467_()), 1f);
            health = h.player.m_21223_();
            h.tick(10);
            assertEquals(health, h.player.m_21223_());

            BlockPos cauldron = h.player.m_20183_().m_7918_(2, 0, 0);
            h.set(cauldron, Blocks.f_152476_.m_49966_());
            // The ingot is still in the main hand, so this right-click quenches it and hasHeat
            // turns false.
            h.rightClick(cauldron);
            assertFalse(HeatUtil.hasHeat(ingot));
        }
    }
}
