/*
 * Checks that vanilla torches placed on the floor and on a wall are swapped for srmforge torches.
 * These age on a 400-tick burn set by config and turn into burnt torches that keep their wall
 * facing. A burnt torch drops a stick when broken, a lit one a torch. All steps share one host, so
 * the second floor torch goes into the spot the first one left.
 */
package com.elvivan.forge.light;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.WallTorchBlock;

/** J21: placed vanilla torches become srmforge torches that age and end as burnt torches. */
class TorchTest {
    @Test
    void torchesBurnOut() {
        try (TestHost h = new TestHost()) {
            TestHost.config("[lighting]\ntorchBurnTicks = 400\n");
            // floor is above ground; wall is the cell beside floor, between it and the dirt block
            // placed two over.
            BlockPos ground = new BlockPos(0, 63, 0), floor = ground.m_7494_(), wall = ground.m_122029_().m_7494_();
            h.place(ground, "minecraft:dirt");
            h.place(floor.m_122029_().m_122029_(), "minecraft:dirt");
            h.hold(new ItemStack(Items.f_42000_, 2));
            h.rightClick(ground);
            // Using the held torch on the WEST face of that dirt puts the wall torch into the wall
            // cell, facing WEST.
            h.player.interactions().useItemOn(InteractionHand.MAIN_HAND, floor.m_122029_().m_122029_(), Direction.WEST);
            assertEquals(LightRegistry.TORCH.get(), h.state(floor).m_60734_());
            assertEquals(LightRegistry.WALL_TORCH.get(), h.state(wall).m_60734_());
            assertEquals(Direction.WEST, h.state(wall).m_61143_(WallTorchBlock.f_58119_));

            // 150 of the 400 ticks in, the floor torch is at AGE 1 but still a torch.
            h.tick(150);
            assertEquals(1, h.state(floor).m_61143_(SrmTorchBlock.AGE));
            // At 450 ticks both torches are past 400 and burnt; the wall one keeps its facing.
            h.tick(300);
            assertEquals(LightRegistry.BURNT_TORCH.get(), h.state(floor).m_60734_());
            assertEquals(LightRegistry.BURNT_WALL_TORCH.get(), h.state(wall).m_60734_());
            assertEquals(Direction.WEST, h.state(wall).m_61143_(WallTorchBlock.f_58119_));

            h.player.interactions().destroyBlock(floor);
            assertEquals(1, h.dropped(floor, Items.f_42398_), "a burnt torch gives a stick");
            // A new torch is placed on the same ground and broken while still lit.
            h.hold(new ItemStack(Items.f_42000_));
            h.rightClick(ground);
            h.player.interactions().destroyBlock(floor);
            assertEquals(1, h.dropped(floor, Items.f_42000_), "a lit torch gives a torch");
        }
    }
}
