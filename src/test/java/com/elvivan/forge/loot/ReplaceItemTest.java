package com.elvivan.forge.loot;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** J57: the test data pack's replace_item modifier turns gravel dug with a spade into flint. */
class ReplaceItemTest {

    @Test
    void dataPackModifierSwapsTheDroppedItem() {
        try (TestHost h = new TestHost()) {
            assertEquals(List.of(item("minecraft:flint")), dig(h, new ItemStack(item("srmforge:wooden_spade"))));
            // Its condition fails with another tool: the drop stays as the table made it.
            assertEquals(List.of(item("minecraft:gravel")), dig(h, new ItemStack(item("srmforge:steel_shovel"))));
            // A replacement id no registry knows leaves the drop as it was too.
            assertEquals(List.of(item("minecraft:gravel")), dig(h, new ItemStack(item("minecraft:iron_shovel"))));
        }
    }

    /** What digging gravel with the tool drops. */
    private static List<Item> dig(TestHost h, ItemStack tool) {
        h.level.allEntities().forEach(e -> { if (e instanceof ItemEntity) e.m_146870_(); });
        BlockPos pos = h.player.m_20183_().m_7918_(2, 0, 0);
        h.set(pos, Blocks.f_49994_.m_49966_());
        h.hold(tool);
        h.player.interactions().destroyBlock(pos);
        return h.level.allEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }
}
