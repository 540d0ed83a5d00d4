/*
 * Runs a whole skep lifecycle in one host. A floor and two rows of blocks are laid, and a wild
 * nest holding three bees is placed. An empty skep is populated and filled to four honey, and a
 * second skep is populated after the nest is gone. Breaking the first skep by hand then releases
 * angry bees and drops its goods, while breaking the second with an item in the off hand keeps
 * them calm.
 */
package com.elvivan.forge.bees;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.AABB;

/** J43: a swarm moves into an empty skep near a wild nest, makes honey near flowers, splits; breaking a full skep angers bees. */
class SkepTest {
    /**
     * Ticks one at a time until the condition holds or 3000 ticks have passed, then fails the test
     * if it still does not hold.
     */
    private static void until(TestHost h, BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) h.tick(1);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void swarmHoneySplitAndAngryBees() {
        try (TestHost h = new TestHost()) {
            h.level.m_46469_().set(GameRules.f_46143_, 200);
            // Covers the 13 by 13 square from -6 to 6 at height 63, 169 blocks in all.
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-6, 63, -6), new BlockPos(6, 63, 6))) h.set(p.m_7949_(), Blocks.f_50440_.m_49966_());
            // Places 24 blocks in two rows of twelve. For i from 0 to 11, x runs from -6 to 5 at z
            // -6; for i from 12 to 23, the same x values are used at z 6.
            for (int i = 0; i < 24; i++) h.set(new BlockPos(-6 + i % 12, 64, i < 12 ? -6 : 6), Blocks.f_50111_.m_49966_());
            BlockPos a = new BlockPos(0, 64, 0), b = new BlockPos(3, 64, 0), nest = new BlockPos(5, 64, 5);
            h.set(nest, Blocks.f_50717_.m_49966_());
            ((BeehiveBlockEntity) h.level.m_7702_(nest)).setBees(3);
            h.set(a, BeeRegistry.SKEP.get().m_49966_());
            h.rightClick(a);
            assertEquals("Empty skep - place it near a wild bee nest and a swarm may move in", h.lastTold());
            until(h, () -> h.state(a).m_61143_(SkepBlock.POPULATED));
            // Replacing the nest before the second skep is placed means skep b can only be
            // populated by a split from skep a.
            h.set(nest, Blocks.f_50016_.m_49966_());
            until(h, () -> h.state(a).m_61143_(SkepBlock.HONEY) == 4);
            h.rightClick(a);
            assertTrue(h.lastTold().startsWith("Bees at work - honeycomb 4/4"), h.lastTold());
            h.set(b, BeeRegistry.SKEP.get().m_49966_());
            until(h, () -> h.state(b).m_61143_(SkepBlock.POPULATED));

            h.player.interactions().destroyBlock(a);
            assertEquals("The bees are angry! (hold a lit torch for smoke next time)", h.lastTold());
            List<Bee> bees = h.level.m_45976_(Bee.class, new AABB(a).m_82400_(2));
            // Breaking the full skep releases at least two bees within two blocks, each angry at
            // the player and narrower than 0.3.
            assertTrue(bees.size() >= 2);
            for (Bee bee : bees) {
                assertTrue(bee.m_21660_());
                assertEquals(h.player.m_20148_(), bee.m_6120_());
                assertTrue(bee.m_20191_().m_82362_() < 0.3, "bees are smaller");
            }
            // The four honeycomb match the honey level of 4 reached before breaking.
            assertEquals(4, h.dropped(a, TestHost.item("minecraft:honeycomb")));
            assertEquals(1, h.dropped(a, BeeRegistry.BEESWAX.get()));

            h.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42000_));
            h.player.interactions().destroyBlock(b);
            assertEquals("The smoke keeps the bees calm", h.lastTold());
            // Counting within eight blocks of skep a also covers skep b, three blocks away, so an
            // equal count means breaking b released no new bees.
            assertEquals(bees.size(), h.level.m_45976_(Bee.class, new AABB(a).m_82400_(8)).size());
        }
    }
}
