/*
 * Checks that potion brewing is cancelled and how potions are handled in use and in the inventory,
 * using one TestHost player.
 */
package com.elvivan.forge.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PotionBrewEvent;

/** J51: brewing and drinking potions are cancelled; inventory potions and tipped arrows are made plain. */
class PotionBlockerTest {

    /**
     * A potion stack carrying the potion type that inventory slot 0 below is expected to become.
     */
    private static ItemStack water() { return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_); }

    @Test
    void potionsAreBanned() {
        try (TestHost h = new TestHost()) {
            // The host fires this when a brewing stand would brew.
            assertTrue(MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Pre(NonNullList.m_122780_(4, ItemStack.f_41583_))));

            h.hold(new ItemStack(Items.f_42589_));
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            // The untagged stack does not start being used, while the stack from water() below
            // does.
            assertFalse(h.player.m_6117_());
            h.hold(water());
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            assertTrue(h.player.m_6117_());

            Inventory inv = h.player.m_150109_();
            inv.m_6836_(0, new ItemStack(Items.f_42736_));
            inv.m_6836_(1, new ItemStack(Items.f_42738_, 5));
            // Both slots are read after 20 ticks: slot 0 must become the plain potion item with
            // that type, and slot 1 another item with its count of 5 kept.
            h.tick(20);
            assertEquals(Potions.f_43599_, PotionUtils.m_43579_(inv.m_8020_(0)));
            assertTrue(inv.m_8020_(0).m_150930_(Items.f_42589_));
            assertTrue(inv.m_8020_(1).m_150930_(Items.f_42412_));
            assertEquals(5, inv.m_8020_(1).m_41613_());
        }
    }
}
