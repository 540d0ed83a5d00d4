/*
 * Holds two independent tests. One walks a pan from scooping gravel through an interrupted wash
 * and a finished one. The other checks registered durability, stack sizes, dig speeds, armour
 * defence and repair material, and shears uses. JUnit makes a new instance for each test method by
 * default, so each test gets a fresh TestHost, closed by the AfterEach method.
 */
package com.elvivan.forge.item;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.block.Blocks;

/** J38 panning and J39 item stats. */
class ItemsTest {
    private final TestHost h = new TestHost();

    @AfterEach void stop() { h.close(); }

    @Test
    void panScoopsWashesInWaterAndGivesLoot() {
        BlockPos gravel = h.player.m_20183_().m_7918_(2, 0, 0), feet = h.player.m_20183_();
        h.set(gravel, Blocks.f_49994_.m_49966_());
        ItemStack pan = new ItemStack(item("srmforge:wooden_pan"));
        h.hold(pan);
        // Right-clicking the gravel takes it out of the world into the pan: the block turns to air
        // and the pan's load is GRAVEL.
        h.rightClick(gravel);
        assertTrue(h.level.m_8055_(gravel).m_60795_());
        assertEquals(PanItem.Load.GRAVEL, PanItem.load(pan));

        // Leaving the water while washing stops it; the load stays.
        h.set(feet, Blocks.f_49990_.m_49966_());
        // Starting a use needs water at the feet. One tick in, the water is removed, and 20 ticks
        // later the use has ended with the gravel still loaded.
        h.player.interactions().useItem(InteractionHand.MAIN_HAND);
        h.tick(1);
        h.set(feet, Blocks.f_50016_.m_49966_());
        h.tick(20);
        assertFalse(h.player.m_6117_());
        assertEquals(PanItem.Load.GRAVEL, PanItem.load(pan));

        h.set(feet, Blocks.f_49990_.m_49966_());
        h.player.interactions().useItem(InteractionHand.MAIN_HAND);
        // With the water kept in place, 80 ticks finish the wash: the load is emptied and the pan
        // has exactly 1 damage, so the interrupted wash cost none.
        h.tick(80);
        assertEquals(PanItem.Load.EMPTY, PanItem.load(pan));
        assertEquals(1, pan.m_41773_());
        List<Item> loot = List.of(item("minecraft:flint"), item("srmforge:copper_bits"), item("srmforge:raw_lead"));
        // Any of the three loot items in inventory slot 1 passes.
        assertTrue(loot.contains(h.player.m_150109_().m_8020_(1).m_41720_()));
        assertTrue(h.lastTold().startsWith("Found: "));
    }

    @Test
    void tiersArmourAndShearsHaveTheirStats() {
        // Tool tiers: uses, and speed on the blocks of their kind.
        assertEquals(90, new ItemStack(item("srmforge:flint_prospector_pick")).m_41776_());
        assertEquals(30, new ItemStack(item("srmforge:wooden_spade")).m_41776_());
        assertEquals(1100, new ItemStack(item("srmforge:steel_shovel")).m_41776_());
        // Dig speed is measured on one dirt block 2 blocks from the player: 5 for the copper
        // mattock, 7 for the steel shovel.
        BlockPos dirt = h.player.m_20183_().m_7918_(2, 0, 0);
        h.set(dirt, Blocks.f_50493_.m_49966_());
        h.hold(new ItemStack(item("srmforge:copper_mattock")));
        assertEquals(5f, h.player.interactions().digSpeed(dirt));
        h.hold(new ItemStack(item("srmforge:steel_shovel")));
        assertEquals(7f, h.player.interactions().digSpeed(dirt));
        // Gun parts and plain items.
        assertEquals(16, new ItemStack(item("srmforge:gun_oil")).m_41741_());
        // The repair kit's 3 is a durability, not a stack size like the 16 and 64 around it.
        assertEquals(3, new ItemStack(item("srmforge:gun_repair_kit")).m_41776_());
        assertEquals(64, new ItemStack(item("srmforge:rifled_barrel")).m_41741_());

        ArmorItem chest = (ArmorItem) item("srmforge:steel_chestplate"), legs = (ArmorItem) item("srmforge:steel_leggings");
        assertEquals(400, new ItemStack(chest).m_41776_());
        assertEquals(7, chest.m_40404_());
        assertEquals(6, legs.m_40404_());
        assertEquals(143, new ItemStack(item("srmforge:bronze_helmet")).m_41776_());
        ArmorItem alloy = (ArmorItem) item("srmforge:arsenic_bronze_boots");
        // The boots' repair ingredient accepts the arsenic bronze ingot but not the bismuth bronze
        // one, so the two bronzes do not mend each other's armour.
        assertTrue(alloy.m_40401_().m_6230_().test(new ItemStack(item("srmforge:arsenic_bronze_ingot"))));
        assertFalse(alloy.m_40401_().m_6230_().test(new ItemStack(item("srmforge:bismuth_bronze_ingot"))));

        // uses and metals are paired by index and the loop runs to 4, so both arrays must keep the
        // same order and length: copper 60, bronze 119, iron 179, steel 357.
        int[] uses = {60, 119, 179, 357};
        String[] metals = {"copper", "bronze", "iron", "steel"};
        for (int i = 0; i < 4; i++) {
            Item shears = item("srmforge:" + metals[i] + "_shears");
            // Each shears id must register a ShearsItem, not just any item.
            assertInstanceOf(ShearsItem.class, shears);
            assertEquals(uses[i], new ItemStack(shears).m_41776_());
        }
    }
}
