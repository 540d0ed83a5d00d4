/*
 * Runs fire features against three other mods, loaded once before any test. Smoke lowers Prototype
 * Pain oxygen and leaves vanilla air alone. Serene Seasons scales FireLogic.conditions between
 * mid-summer and mid-winter. An srmcompat settlement guard walks to a wildfire and puts it out.
 */
package com.elvivan.forge.fire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.adinvas.prototype_pain.PlayerHealthProvider;
import net.adinvas.prototype_pain.limbs.PlayerHealthData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import sereneseasons.api.season.SeasonHelper;

/** The other mods' parts of J28 (Prototype Pain), J26 (Serene Seasons) and J30 (srmcompat), with those mods on. */
class FireCompatTest {
    @BeforeAll
    static void load() { TestHost.load("prototype_pain", "sereneseasons", "srmcompat"); }

    @Test
    void smokeDrainsPrototypePainOxygenInsteadOfAir() { // J28
        try (TestHost h = new TestHost()) {
            PlayerHealthData data = h.player.getCapability(PlayerHealthProvider.PLAYER_HEALTH_DATA).orElse(null);
            int air = h.player.m_20146_();
            // For 40 ticks, density 1 is added at the player's position before each tick.
            for (int t = 0; t < 40; t++) {
                Smoke.add(h.level, h.player.m_20183_(), 1f);
                h.tick(1);
            }
            assertTrue(data.getOxygen() < 100f, "oxygen " + data.getOxygen());
            // Vanilla air is unchanged, so the smoke drained the mod's oxygen in its place.
            assertEquals(air, h.player.m_20146_());
            assertFalse(h.told().contains("You're choking on smoke"));
        }
    }

    @Test
    void seasonScalesFireConditions() { // J26
        try (TestHost h = new TestHost()) {
            BlockPos pos = new BlockPos(0, 64, 0);
            // One sub-season in ticks is SUB_SEASON_DAYS days of 24000 ticks each. Counting from
            // early spring, sub-season 4 is mid-summer and sub-season 10 is mid-winter.
            long subSeason = SeasonHelper.SUB_SEASON_DAYS * 24000L;
            h.level.m_104752_(4 * subSeason);
            // far past the game times of the other tests: FireLogic keeps one season value for 200 ticks
            h.level.setGameTime(1_000_000);
            double midSummer = FireLogic.conditions(h.level, pos);
            h.level.m_104752_(10 * subSeason);
            // 300 ticks after the first read is more than the 200-tick hold, so the winter value
            // is read fresh.
            h.level.setGameTime(1_000_300);
            double midWinter = FireLogic.conditions(h.level, pos);
            // A positive winter value also keeps the division below from dividing by zero.
            assertTrue(midWinter > 0);
            // The position and all other inputs are the same, so the ratio isolates the seasonal
            // factor: 1.45 / 0.4 ≈ 3.625.
            assertEquals(1.45 / 0.4, midSummer / midWinter, 1e-9);
        }
    }

    @Test
    void idleSettlementGuardWalksToAFireAndBeatsItOut() { // J30
        try (TestHost h = new TestHost()) {
            BlockPos fire = new BlockPos(0, 64, 0);
            // A stone floor from x -2 to 10 gives the guard, at x 8.5, ground to walk on to the
            // fire.
            for (int x = -2; x <= 10; x++) h.set(new BlockPos(x, 63, 0), TestHost.block("minecraft:stone").m_49966_());
            h.set(fire.m_122019_(), TestHost.block("minecraft:oak_log").m_49966_());
            // The guard is built from its registry id, srmcompat:settlement_guard, and cast to
            // Mob.
            Mob guard = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("srmcompat", "settlement_guard")).m_20615_(h.level);
            guard.m_6034_(8.5, 64, 0.5);
            h.level.m_7967_(guard);
            h.hold(new ItemStack(Items.f_42409_));
            h.player.interactions().useItemOn(InteractionHand.MAIN_HAND, fire.m_7495_(), Direction.UP);
            int t = 0;
            // The loop ticks until the guard is within 3.2 blocks of the fire's centre, compared
            // as squared distance, or until 4000 ticks pass. t goes into the failure message.
            while (t < 4000 && guard.m_20275_(0.5, 64.5, 0.5) >= 3.2 * 3.2) { h.tick(1); t++; }
            // The SrmFireTarget persistent tag shows that the guard was sent to this fire.
            assertTrue(guard.getPersistentData().m_128441_("SrmFireTarget"), "sent to the fire after " + t + " ticks");
            // On arrival the fire still burns, so it is the guard that puts it out within the next
            // 13 ticks.
            assertTrue(h.level.m_8055_(fire).m_60734_() instanceof WildfireBlock);
            h.tick(13);
            assertFalse(h.level.m_8055_(fire).m_60734_() instanceof WildfireBlock, "beaten out");
        }
    }
}
