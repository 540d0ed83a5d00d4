/*
 * Checks the drying rack. Right-clicking it opens a five-slot hopper menu. Flour put in a slot is
 * thrown out onto the ground within 40 ticks. Apples in slot 0 stay apples until about
 * StorageBlockEntity.DRY_TIME ticks have passed, then become three dried apples.
 */
package com.elvivan.forge.food;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.block.StorageBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.item.ItemStack;

/** J14: the drying rack opens a hopper menu, dries food after 12000 ticks and ejects vessel-only items. */
class DryingRackTest {
    @Test
    void driesAndEjects() {
        try (TestHost h = new TestHost()) {
            BlockPos pos = new BlockPos(0, 64, 0);
            h.place(pos, "srmforge:drying_rack");
            h.rightClick(pos);
            // assertInstanceOf fails unless the open menu is a HopperMenu, and it returns that
            // menu for slot access.
            AbstractContainerMenu menu = assertInstanceOf(HopperMenu.class, h.player.f_36096_);
            menu.m_38853_(0).m_5852_(new ItemStack(TestHost.item("minecraft:apple"), 3));
            menu.m_38853_(1).m_5852_(new ItemStack(TestHost.item("srmforge:flour"), 2));
            h.tick(40);
            assertTrue(menu.m_38853_(1).m_7993_().m_41619_());
            // The ejected flour is counted as 2 items dropped at the rack.
            assertEquals(2, h.dropped(pos, TestHost.item("srmforge:flour")), "flour is vessel-only");
            // By now DRY_TIME - 20 ticks have passed in all, so the apples must still be fresh.
            h.tick(StorageBlockEntity.DRY_TIME - 60);
            assertTrue(menu.m_38853_(0).m_7993_().m_150930_(TestHost.item("minecraft:apple")));
            // At DRY_TIME + 20 ticks they must be dried, which brackets the drying moment within
            // ±20 ticks.
            h.tick(40);
            ItemStack dried = menu.m_38853_(0).m_7993_();
            // The whole stack of 3 dries together.
            assertTrue(dried.m_150930_(TestHost.item("srmforge:dried_apple")) && dried.m_41613_() == 3, dried.toString());
        }
    }
}
