/*
 * Crafts in a 2 by 2 grid. Salt with a stack of apples gives one salted apple and takes one apple
 * from the stack. Salt with an already salted food, or with two different foods, gives an empty
 * result. The grid holds the given stacks in order, so slot 1 is the apple stack.
 */
package com.elvivan.forge.recipe;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.compat.SpoilageCompat;

import net.minecraft.world.inventory.CraftingGrid;
import net.minecraft.world.item.ItemStack;

/** J12: salt and one food craft a salted copy of the food. */
class SaltingTest {

    @Test
    void saltAndOneFoodCraftASaltedCopy() {
        try (TestHost h = new TestHost()) {
            ItemStack salt = new ItemStack(item("srmforge:salt")), apples = new ItemStack(item("minecraft:apple"), 3);
            CraftingGrid grid = new CraftingGrid(2, 2, salt, apples);
            ItemStack out = grid.craft(h.player);
            assertEquals(item("minecraft:apple"), out.m_41720_());
            assertEquals(1, out.m_41613_());
            assertTrue(SpoilageCompat.isSalted(out));
            // Three apples go in and 2 remain, so the craft uses one food item, not the whole
            // stack.
            assertEquals(2, grid.m_8020_(1).m_41613_());
            // A salted food is not salted again; salt with two foods makes nothing.
            assertTrue(new CraftingGrid(2, 2, new ItemStack(item("srmforge:salt")), out).craft(h.player).m_41619_());
            // Salt with one apple and one carrot crafts nothing: exactly one food is allowed.
            assertTrue(new CraftingGrid(2, 2, new ItemStack(item("srmforge:salt")), new ItemStack(item("minecraft:apple")),
                    new ItemStack(item("minecraft:carrot"))).craft(h.player).m_41619_());
        }
    }
}
