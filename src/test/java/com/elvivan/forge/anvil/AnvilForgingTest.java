/*
 * Forges on placed anvils in a fresh host for each test. A plan is chosen through the plan menu,
 * metal is put on with right-clicks and then struck with a hammer, and the test checks the chat
 * reply, tool wear and dropped results. The static host field is set at the start of each test so
 * the static helpers can reach it.
 */
package com.elvivan.forge.anvil;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.menu.PlanMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J08: hot metal on the anvil, struck with a hammer the recipe's number of times, gives the result. */
class AnvilForgingTest {
    /**
     * This field is reassigned by each test before any helper runs, and it still points at a
     * closed host afterwards.
     */
    private static TestHost h;

    /**
     * The option is an index into the menu's plan list. For the stone anvil with a mallet,
     * AnvilPlanTest shows the list as copper hammer head then copper pickaxe head, so option 1 is
     * the pickaxe head.
     */
    private static void plan(BlockPos pos, ItemStack hammer, int option) {
        // With the flag set, the right-click opens the plan list instead of working the anvil. It
        // is cleared at the end so later right-clicks go to the anvil.
        h.player.m_20260_(true);
        h.hold(hammer);
        h.rightClick(pos);
        ((PlanMenu) h.player.f_36096_).m_6366_(h.player, option);
        // Closes the plan menu after the choice, before later clicks are made.
        h.player.m_6915_();
        h.player.m_20260_(false);
    }

    /**
     * Stamps the stack at 900 degrees with the level's current game time, well above the 550
     * degrees the anvil asks for.
     */
    private static ItemStack hot(Item item, int count) {
        ItemStack s = new ItemStack(item, count);
        HeatUtil.setTemp(s, 900, h.level.m_46467_());
        return s;
    }

    @Test
    void hotMetalStruckToResult() {
        try (TestHost host = new TestHost()) {
            h = host;
            BlockPos pos = new BlockPos(0, 64, 0);
            h.place(pos, "srmforge:stone_anvil");
            ItemStack mallet = new ItemStack(TestHost.item("srmforge:crude_copper_mallet"));
            ItemStack tongs = new ItemStack(TestHost.item("srmforge:copper_tongs"));
            // The tongs go in the off hand, where handling hot metal wears them, as checked below.
            h.player.m_21008_(InteractionHand.OFF_HAND, tongs);
            plan(pos, mallet, 1);

            // Holding two pieces shows that one right-click puts only one piece on the anvil and
            // leaves the rest in hand.
            h.hold(new ItemStack(Items.f_151052_, 2));
            h.rightClick(pos);
            assertEquals(1, h.player.m_21205_().m_41613_(), "one piece goes on");
            h.hold(mallet);
            h.rightClick(pos);
            // The metal is cold at 20 degrees, so the blow is refused and the mallet takes no
            // damage.
            assertEquals("Too cold to work! 20\u00b0C / needs 550\u00b0C", h.lastTold());
            assertEquals(0, mallet.m_41773_());

            // Takes the cold piece back with an empty hand, then puts a hot one on in its place.
            h.hold(ItemStack.f_41583_);
            h.rightClick(pos);
            assertTrue(h.player.m_21205_().m_150930_(Items.f_151052_), "an empty hand takes the metal back");
            h.hold(hot(Items.f_151052_, 1));
            h.rightClick(pos);
            assertEquals(1, tongs.m_41773_(), "handling hot metal wears the tongs");
            h.hold(mallet);
            // Three blows leave the progress bar at three filled squares out of four, so the
            // fourth blow finishes the head.
            for (int i = 0; i < 3; i++) h.rightClick(pos);
            assertTrue(h.lastTold().startsWith("\u25a0\u25a0\u25a0\u25a1  Copper Pickaxe Head"), h.lastTold());
            h.rightClick(pos);
            assertEquals("Forged Copper Pickaxe Head!", h.lastTold());
            assertEquals(1, h.dropped(pos, TestHost.item("srmforge:copper_pickaxe_head")));
            // Four blows gave four damage, so each blow costs one point.
            assertEquals(4, mallet.m_41773_(), "each blow wears the hammer");

            // Copper on the anvil does not make the iron head planned after it.
            h.hold(hot(Items.f_151052_, 1));
            // Puts copper on the anvil before the plan is switched to option 2, the iron pickaxe
            // head, which needs iron ingots.
            h.rightClick(pos);
            ItemStack bronze = new ItemStack(TestHost.item("srmforge:bronze_hammer"));
            plan(pos, bronze, 2);
            h.hold(bronze);
            // None of the eight blows forges anything; each one answers that the head needs
            // another metal, and no iron head drops.
            for (int i = 0; i < 8; i++) h.rightClick(pos);
            assertTrue(h.lastTold().startsWith("Iron Pickaxe Head is made from"), h.lastTold());
            assertEquals(0, h.dropped(pos, TestHost.item("srmforge:iron_pickaxe_head")));
        }
    }

    @Test
    void extrasTierAndCount() {
        try (TestHost host = new TestHost()) {
            h = host;
            BlockPos pos = new BlockPos(0, 64, 0);
            h.place(pos, "srmforge:armor_anvil");
            Item bronze = TestHost.item("srmforge:arsenic_bronze_ingot");
            // Option 0 on the armor anvil with an iron hammer is the bronze chestplate, which
            // needs a bronze hammer; the copper hammer is refused.
            plan(pos, new ItemStack(TestHost.item("srmforge:iron_hammer")), 0);
            h.hold(new ItemStack(TestHost.item("srmforge:copper_hammer")));
            h.rightClick(pos);
            assertEquals("Bronze Chestplate needs a Bronze Hammer", h.lastTold());

            ItemStack hammer = new ItemStack(TestHost.item("srmforge:bronze_hammer"));
            h.hold(hot(bronze, 4));
            // Each right-click takes one ingot from the stack of four, so four clicks leave four
            // on the anvil, one short of the five needed.
            for (int i = 0; i < 4; i++) h.rightClick(pos);
            h.hold(hammer);
            h.rightClick(pos);
            assertEquals("Add 1 more Arsenic Bronze Ingot (4/5)", h.lastTold());
            h.hold(hot(bronze, 1));
            h.rightClick(pos);
            h.hold(hammer);
            h.rightClick(pos);
            // With five ingots the blow still stops until two cured hides are in the inventory.
            assertEquals("Bronze Chestplate also needs 2 x Cured Hide in your inventory", h.lastTold());

            h.player.m_150109_().f_35974_.set(5, new ItemStack(TestHost.item("srmforge:cured_hide"), 3));
            for (int i = 0; i < 12; i++) h.rightClick(pos);
            assertEquals("Forged Bronze Chestplate!", h.lastTold());
            // The three hides minus the two used leave one, which shows the extras are taken only
            // when the piece is forged.
            assertEquals(1, h.player.m_150109_().f_35974_.get(5).m_41613_(), "the extras are used up on the last blow");
            assertEquals(1, h.dropped(pos, TestHost.item("srmforge:bronze_chestplate")));
        }
    }
}
