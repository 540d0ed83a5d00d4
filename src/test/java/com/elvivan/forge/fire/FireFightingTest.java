/*
 * Checks how players put out wildfire and how ash works. The flame helper builds a lit wildfire on
 * stone with a log for fuel, and drops counts item entities near an x. One test covers the
 * bare-hand hint, the fire beater's wear, the water bucket's one-block reach, and the lack of
 * drops from animals killed by fire. The other checks that ash does nothing on stone and that each
 * use on grass spends one ash, with growth by chance.
 */
package com.elvivan.forge.fire;

import static com.elvivan.forge.fire.WildfireTest.burning;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** J30 fire fighting and J31 ash. */
class FireFightingTest {
    /** Wildfire at (x, 64, 0) on stone, with a log behind it to burn on. */
    static BlockPos flame(TestHost h, int x) {
        // Callers use x values 0, 10, 11 and 13, so each flame has its own column with stone below
        // it and a log beside it.
        BlockPos at = new BlockPos(x, 64, 0);
        h.set(at.m_7495_(), WildfireTest.STONE);
        h.set(at.m_122019_(), TestHost.block("minecraft:oak_log").m_49966_());
        WildfireTest.light(h, at);
        // Lit fire only becomes wildfire at the end of a server tick, so one tick must pass before
        // the burning check.
        h.tick(1);
        // A precondition: later asserts about putting the fire out mean nothing unless the flame
        // really burns.
        assertTrue(burning(h, at));
        return at;
    }

    static int drops(TestHost h, double x) {
        // The box spans x ± 2, y 60 to 70 and z ± 2. The pigs stand 10 apart, at 30 and 40, so
        // their boxes never overlap.
        return h.level.m_45976_(ItemEntity.class, new AABB(x - 2, 60, -2, x + 2, 70, 2)).size();
    }

    @Test
    void beaterAndBucketPutFireOutAndFireKilledAnimalsDropNothing() {
        try (TestHost h = new TestHost()) {
            // Bare hands in survival: the click is cancelled and the player told what to use.
            BlockPos a = flame(h, 0);
            h.hold(ItemStack.f_41583_);
            // false means the left click was cancelled, so the flame survives.
            assertFalse(h.player.interactions().leftClick(a, Direction.UP));
            assertTrue(burning(h, a));
            assertEquals("You need a Fire Beater or a bucket of water to put this out", h.lastTold());
            // The fire beater puts the flame out and wears.
            ItemStack beater = new ItemStack(FireRegistry.FIRE_BEATER.get());
            h.hold(beater);
            h.player.interactions().leftClick(a, Direction.UP);
            assertFalse(burning(h, a));
            // A single use adds exactly 1 damage to the beater.
            assertEquals(1, beater.m_41773_());

            // A water bucket on the ground by a flame puts out the flames within a block and stays full.
            BlockPos b = flame(h, 10), c = flame(h, 11), far = flame(h, 13);
            h.hold(new ItemStack(Items.f_42447_));
            h.rightClick(b.m_7495_());
            // b at x 10 and c at x 11 are one block apart, and both go out. far, at x 13, is three
            // blocks away and keeps burning.
            assertFalse(burning(h, b) || burning(h, c));
            assertTrue(burning(h, far));
            assertTrue(h.player.m_21205_().m_150930_(Items.f_42447_));
            // The put-out flame cell is left as air, not water.
            assertTrue(h.level.m_8055_(b).m_60795_());

            // A pig killed by fire drops nothing; one killed by the player drops its fat.
            for (int x : new int[] {30, 40}) {
                Pig pig = EntityType.f_20510_.m_20615_(h.level);
                pig.m_6034_(x, 64, 0);
                h.level.m_7967_(pig);
                // The pig at 30 takes the player-free damage source, and the pig at 40 takes the
                // player's.
                DamageSource src = x == 30 ? h.level.damageSources().m_269387_() : h.level.damageSources().m_269075_(h.player);
                // 1000 damage makes sure each pig dies at once.
                pig.m_6469_(src, 1000);
                assertFalse(pig.m_6084_());
            }
            assertEquals(0, drops(h, 30));
            assertTrue(drops(h, 40) > 0);
        }
    }

    @Test
    void ashGrowsPlantsAboutHalfTheTimeAndIsUsedUp() {
        try (TestHost h = new TestHost()) {
            ItemStack ash = new ItemStack(FireRegistry.ASH.get(), 64);
            h.hold(ash);
            h.set(new BlockPos(0, 63, -2), WildfireTest.STONE);
            // On stone the click passes, and the count stays at 64.
            assertEquals(InteractionResult.PASS, h.rightClick(new BlockPos(0, 63, -2)));
            assertEquals(64, ash.m_41613_());
            int grown = 0;
            // Each of the 40 clicks spends one ash whether or not a plant grows, so 64 - 40 = 24
            // remain.
            for (int x = 0; x < 40; x++) {
                BlockPos p = new BlockPos(x, 64, 0);
                h.set(p.m_7495_(), WildfireTest.GRASS);
                h.set(p, Blocks.f_50034_.m_49966_());
                h.rightClick(p);
                if (h.level.m_8055_(p).m_60713_(Blocks.f_50359_)) grown++;
            }
            assertEquals(24, ash.m_41613_());
            // Allowing 8 to 32 of 40, which is 20% to 80%, checks for about half without failing
            // on random runs.
            assertTrue(grown >= 8 && grown <= 32, "grown " + grown);
        }
    }
}
