/*
 * Checks the srmforge command for operators and for other players. An operator's "heat 900" sets
 * the held zinc ingot to 900 and reports it, and "ores" lists a zinc ore block placed under the
 * player. Out-of-range values, and a second player who is not an operator, get a result of 0, and
 * the held stack stays unheated.
 */
package com.elvivan.forge.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.heat.HeatUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** J10: /srmforge heat and /srmforge ores, for operators only. */
class SrmForgeCommandTest {

    @Test
    void heatSetsTheHeldItemAndOresReport() {
        try (TestHost h = new TestHost()) {
            h.hold(new ItemStack(TestHost.item("srmforge:zinc_ingot")));
            // A result of 1 means the command succeeded.
            assertEquals(1, h.command("srmforge heat 900"));
            ItemStack held = h.player.m_21205_();
            // The temperature is read back through HeatUtil, with a tolerance of 0.01.
            assertEquals(900f, HeatUtil.getTemp(held, h.level.m_46467_()), 0.01f);
            assertEquals("Held item set to 900\u00b0C", h.lastTold());

            // The ore goes in the block below the player's position, so the ores report has
            // exactly one zinc_ore to count.
            h.set(h.player.m_20183_().m_7495_(), TestHost.block("srmforge:zinc_ore").m_49966_());
            assertEquals(1, h.command("srmforge ores"));
            // The report line is indented by two spaces, and the whole told list is the failure
            // message.
            assertTrue(h.told().contains("  zinc_ore: 1"), h.told().toString());
        }
    }

    @Test
    void outOfRangeAndNonOperatorsAreRefused() {
        try (TestHost h = new TestHost()) {
            h.hold(new ItemStack(TestHost.item("srmforge:zinc_ingot")));
            // 3001 lies above the accepted range and -1 below it; each refused command returns 0.
            assertEquals(0, h.command("srmforge heat 3001"));
            assertEquals(0, h.command("srmforge heat -1"));
            assertFalse(HeatUtil.hasHeat(h.player.m_21205_()));
            // The last refusal message quotes the rejected value, -1.
            assertTrue(h.lastTold().contains("-1"), h.lastTold());

            // A second player, logged in with level 1, is the non-operator case.
            ServerPlayer guest = h.server.login("Alex", 1);
            guest.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TestHost.item("srmforge:zinc_ingot")));
            assertEquals(0, h.server.runCommand(guest, "srmforge heat 900"));
            assertEquals(0, h.server.runCommand(guest, "srmforge ores"));
            assertFalse(HeatUtil.hasHeat(guest.m_21205_()));
            // Across the two refused commands, the guest received exactly two messages.
            assertEquals(2, guest.received().size());
        }
    }
}
