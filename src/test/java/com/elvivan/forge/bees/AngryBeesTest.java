package com.elvivan.forge.bees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J43, the entity side: bees are small; breaking a populated skep without smoke lets out angry bees. */
class AngryBeesTest {

    @Test
    void skepBeesAreSmallAndAngry() {
        try (TestHost host = new TestHost()) {
            BlockPos pos = new BlockPos(2, 64, 2);
            host.set(pos, BeeRegistry.SKEP.get().m_49966_().m_61124_(SkepBlock.POPULATED, true));
            host.player.interactions().destroyBlock(pos);
            List<Bee> bees = host.level.m_45976_(Bee.class, host.player.m_20191_().m_82400_(8));
            assertTrue(bees.size() >= 2 && bees.size() <= 3, "bees: " + bees.size());
            for (Bee b : bees) {
                assertEquals(host.player.m_20148_(), b.m_6120_());
                assertTrue(b.m_21660_());
                assertEquals(host.player, b.m_5448_());
                assertEquals(EntityType.f_20550_.m_20680_().f_20377_ * BeeEvents.SCALE, b.m_20191_().m_82362_(), 1e-6);
            }
            // With a torch in hand the bees stay in.
            bees.forEach(Bee::m_146870_);
            host.set(pos, BeeRegistry.SKEP.get().m_49966_().m_61124_(SkepBlock.POPULATED, true));
            host.hold(new ItemStack(Items.f_42000_));
            host.player.interactions().destroyBlock(pos);
            assertEquals(0, host.level.m_45976_(Bee.class, host.player.m_20191_().m_82400_(8)).size());
            assertEquals("The smoke keeps the bees calm", host.lastTold());
        }
    }
}
