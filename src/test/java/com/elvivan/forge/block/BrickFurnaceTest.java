/*
 * Drives the brick furnace through its menu, where slot 0 is the input, slot 1 the fuel and slot 2
 * the output. Clay smelts on planks, while an ore waits until a mold is in place and hot fuel
 * replaces the planks. The mold's wear is checked until it breaks, and iron ore stays unsmelted.
 */
package com.elvivan.forge.block;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.menu.BrickFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J05: the brick furnace smelts in its menu; hot-fuel ores need a mold and hot fuel, bloomery ore never smelts, the mold wears out. */
class BrickFurnaceTest {
    @Test
    void moldAndHotFuelRules() {
        try (TestHost h = new TestHost()) {
            BlockPos pos = new BlockPos(0, 64, 0);
            h.place(pos, "srmforge:brick_furnace");
            h.rightClick(pos);
            BrickFurnaceMenu menu = assertInstanceOf(BrickFurnaceMenu.class, h.player.f_36096_);
            ItemStack planks = new ItemStack(TestHost.item("minecraft:oak_planks"), 4);
            menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42461_));
            menu.m_38853_(1).m_5852_(planks);
            // After 220 ticks the clay has smelted and one of the four planks has burnt, which
            // leaves the three checked later.
            h.tick(220);
            assertTrue(menu.m_38853_(2).m_7993_().m_150930_(Items.f_42460_), "clay smelts on wood");
            menu.m_38853_(2).m_5852_(ItemStack.f_41583_);

            menu.m_38853_(0).m_5852_(new ItemStack(TestHost.item("srmforge:raw_zinc"), 2));
            h.tick(400);
            // The planks stack is the one in the fuel slot, so a count still at 3 shows nothing
            // was burnt while no mold was present.
            assertEquals(3, planks.m_41613_(), "no mold: the fuel is not lit");
            ItemStack mold = new ItemStack(TestHost.item("srmforge:ingot_mold"));
            mold.m_41721_(30);
            h.player.m_150109_().f_35974_.set(0, mold);
            // Inventory slot 0 sits at menu index 30; shift-clicking it moves the mold into the
            // mold slot with its damage of 30 intact.
            menu.m_150399_(30, 0, ClickType.QUICK_MOVE, h.player);
            assertEquals(30, menu.moldSlot().m_7993_().m_41773_(), "shift-click puts the mold in its slot");
            h.tick(400);
            assertEquals(3, planks.m_41613_(), "plain fuel is refused for ores");

            menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42413_, 4));
            // The hot fuel smelts both zinc in 420 ticks.
            h.tick(420);
            ItemStack out = menu.m_38853_(2).m_7993_();
            assertTrue(out.m_150930_(TestHost.item("srmforge:zinc_ingot")) && out.m_41613_() == 2, out.toString());
            // Each smelt adds one damage, so 30 plus 2 reaches 32 and the mold breaks.
            assertTrue(menu.moldSlot().m_7993_().m_41619_(), "the mold broke at 32 uses");

            menu.m_38853_(2).m_5852_(ItemStack.f_41583_);
            menu.m_38853_(0).m_5852_(new ItemStack(TestHost.item("minecraft:iron_ore")));
            // After 1700 ticks the output is still empty, because this ore is never smelted here.
            h.tick(1700);
            assertTrue(menu.m_38853_(2).m_7993_().m_41619_(), "bloomery ore never smelts here");
        }
    }
}
