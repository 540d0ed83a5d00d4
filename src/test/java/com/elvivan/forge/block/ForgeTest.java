/*
 * Runs each of the two forge blocks through one cycle on a TestHost: open its menu, check that a
 * client-side menu rebuilt from the sent open-screen data agrees on kind, shift-click fuel, input
 * and an unusable item in, then tick until the input smelts and break the block to count the
 * drops. Only the expected burnMax differs between the two ids.
 */
package com.elvivan.forge.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;


import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.menu.ForgeMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkHooks;

/** J04: the forge and advanced forge burn fuel, heat their input and smelt it by heat_smelting recipe; broken, they drop it and themselves. */
class ForgeTest {
    @Test
    void forgesBurnHeatSmeltAndDrop() {
        try (TestHost h = new TestHost()) {
            // Each forge gets its own position, x = 10 and then x = 20, so the second pass never
            // lands on the first block or its drops.
            int x = 0;
            List<Object> sent = new ArrayList<>();
            // Every message the server sends to the player's client is collected here, and the
            // client menu below reads the newest one.
            h.player.setClient(sent::add);
            for (String id : List.of("srmforge:forge", "srmforge:advanced_forge")) {
                BlockPos pos = new BlockPos(x += 10, 64, 0);
                h.place(pos, id);
                h.hold(ItemStack.f_41583_);
                h.rightClick(pos);
                ForgeMenu menu = assertInstanceOf(ForgeMenu.class, h.player.f_36096_);
                // Built as a client would build it, from the extra data of the newest open-screen
                // message sent.
                ForgeMenu client = new ForgeMenu(0, h.player.m_150109_(), ((NetworkHooks.OpenScreen) sent.get(sent.size() - 1)).extra());
                assertEquals(menu.kind(), client.kind(), "the client menu reads the kind the block wrote");
                // Menu index of the first hotbar slot, counting one leading slot, the kind's input
                // slots and 27 main-inventory slots; with two inputs it is 1 + 2 + 27 = 30.
                int hotbar = 1 + menu.kind().inputs + 27;
                h.player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42413_, 2));
                h.player.m_150109_().f_35974_.set(1, new ItemStack(TestHost.item("srmforge:brass_blend")));
                h.player.m_150109_().f_35974_.set(2, new ItemStack(Items.f_42398_));
                // Inventory indexes 0 to 2 line up with menu slots hotbar to hotbar + 2, so each
                // quick-move sends one of the three stacks placed above.
                for (int i = 0; i < 3; i++) menu.m_150399_(hotbar + i, 0, ClickType.QUICK_MOVE, h.player);
                assertEquals(2, menu.fuelItem().m_41613_(), "coal goes to the fuel slot");
                assertTrue(menu.firstItem().m_150930_(TestHost.item("srmforge:brass_blend")), "blend goes to the input");
                assertEquals(1, h.player.m_150109_().f_35974_.get(2).m_41613_(), "a stick is neither fuel nor heatable");

                h.tick(1500);
                assertTrue(h.state(pos).m_61143_(ForgeBlock.LIT));
                assertEquals(1350, menu.fuelMax());
                assertEquals(id.contains("advanced") ? 2400 : 1600, menu.burnMax());
                ItemStack out = menu.firstItem();
                assertTrue(out.m_150930_(TestHost.item("srmforge:brass_ingot")), out.toString());
                assertTrue(HeatUtil.getTemp(out, h.level.m_46467_()) >= 900, "the ingot keeps the heat");

                h.hold(new ItemStack(TestHost.item("minecraft:iron_pickaxe")));
                h.player.interactions().destroyBlock(pos);
                assertEquals(Blocks.f_50016_, h.state(pos).m_60734_());
                assertEquals(1, h.dropped(pos, TestHost.item("srmforge:brass_ingot")));
                // Two fuel items went in and one is expected back, so exactly one was burned over
                // the 1500 ticks.
                assertEquals(1, h.dropped(pos, Items.f_42413_));
                assertEquals(1, h.dropped(pos, TestHost.item(id)), "the broken forge gives itself back");
            }
        }
    }
}
