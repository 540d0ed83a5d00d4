/*
 * Checks the anvil plan list in one test. Sneaking with a mallet, the player gets no menu at the
 * weapon anvil and two copper plans at the stone anvil; an iron hammer shows three. The
 * client-side menu is rebuilt from the sent open-screen packet to show both sides list the same
 * plans. Picking an index that is out of range fails, and picking index 2 stores the iron pickaxe
 * head plan on the anvil.
 */
package com.elvivan.forge.anvil;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.menu.PlanMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

/** J07: sneak + right-click with a hammer lists the anvil recipes of the station and tier; a click picks the plan. */
class AnvilPlanTest {
    @Test
    void planListAndChoice() {
        try (TestHost h = new TestHost()) {
            BlockPos stone = new BlockPos(0, 64, 0), weapon = new BlockPos(2, 64, 0);
            h.place(stone, "srmforge:stone_anvil");
            h.place(weapon, "srmforge:weapon_anvil");
            List<Object> sent = new ArrayList<>();
            // Collects every packet sent to the player, so the last open-screen packet can be read
            // back below.
            h.player.setClient(sent::add);
            h.player.m_20260_(true);
            h.hold(new ItemStack(TestHost.item("srmforge:crude_copper_mallet")));
            h.rightClick(weapon);
            // No plan matches the mallet at the weapon anvil, so no menu opens and a chat line
            // explains why.
            assertNull(h.player.f_36096_);
            assertEquals("Your crude copper mallet can't make anything on this anvil", h.lastTold());

            h.rightClick(stone);
            PlanMenu menu = assertInstanceOf(PlanMenu.class, h.player.f_36096_);
            assertEquals("stone", menu.station());
            assertEquals("[srmforge:anvil/copper_hammer_head, srmforge:anvil/copper_pickaxe_head]",
                    menu.options().stream().map(r -> r.m_6423_().toString()).toList().toString());
            h.hold(new ItemStack(TestHost.item("srmforge:iron_hammer")));
            h.rightClick(stone);
            menu = (PlanMenu) h.player.f_36096_;
            assertEquals(3, menu.options().size(), "the iron hammer also reaches the tier 2 plan");
            // Builds a menu from the extra buffer of the last open-screen packet, as the client
            // would.
            PlanMenu client = new PlanMenu(0, h.player.m_150109_(), ((NetworkHooks.OpenScreen) sent.get(sent.size() - 1)).extra());
            assertEquals(menu.options(), client.options(), "the client lists the same plans from the buffer");

            // With three plans the valid indices are 0 to 2, so index 3 is refused and the anvil
            // keeps no plan.
            assertFalse(menu.m_6366_(h.player, 3));
            assertTrue(menu.m_6366_(h.player, 2));
            StoneAnvilBlockEntity anvil = (StoneAnvilBlockEntity) h.level.m_7702_(stone);
            assertEquals("srmforge:anvil/iron_pickaxe_head", anvil.getPlan(h.level).m_6423_().toString());
            // The chat line reports the chosen plan with its metal needed and count so far, 0 of
            // 1, and the hammer it requires.
            assertEquals("Plan: Iron Pickaxe Head  [0/1 Iron Ingot]  needs Bronze Hammer", h.lastTold());
        }
    }
}
