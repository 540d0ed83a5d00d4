/*
 * Tests two ore features: ore quality, which depends on position and scales the raw drops from
 * mining, and the prospector pick, which counts ores in the current chunk. Drops are gathered by
 * mining as the player and collecting the item entities left in the level.
 */
package com.elvivan.forge.world;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;

/** J48 and J49: ore quality on breaking, and the prospector pick's chunk check. */
class OresTest {

    /** Breaks the block at pos as the player and picks up what it dropped: item -> count. */
    static Map<Item, Integer> mine(TestHost h, String id, BlockPos pos) {
        // The block is broken through the player's interactions so that the held pickaxe and the
        // loot rules both apply.
        h.set(pos, block(id).m_49966_());
        h.player.interactions().destroyBlock(pos);
        Map<Item, Integer> out = new HashMap<>();
        for (Entity e : h.level.allEntities())
            if (e instanceof ItemEntity i) {
                // Counts of the same item are summed, and each entity is removed so the next call
                // only sees its own drops.
                out.merge(i.m_32055_().m_41720_(), i.m_32055_().m_41613_(), Integer::sum);
                e.m_146870_();
            }
        return out;
    }

    static BlockPos at(OreQuality.Quality q) {
        // Walks along x at y 10 in steps of 6 and returns the first spot whose quality matches.
        int x = 0;
        while (OreQuality.of(new BlockPos(x, 10, 0)) != q) x += 6;
        return new BlockPos(x, 10, 0);
    }

    @Test
    void qualityScalesOreDrops() {
        try (TestHost h = new TestHost()) {
            h.hold(new ItemStack(item("srmforge:steel_pickaxe")));
            BlockPos normal = at(OreQuality.Quality.NORMAL), rich = at(OreQuality.Quality.RICH), poor = at(OreQuality.Quality.POOR);
            // Lead ore at normal quality drops something.
            assertFalse(mine(h, "srmforge:lead_ore", normal).isEmpty());
            // Stone is set under the spot before surface copper is mined there.
            h.set(normal.m_7495_(), block("minecraft:stone").m_49966_());
            assertEquals(Map.of(item("srmforge:copper_bits"), 1), mine(h, "srmforge:surface_copper", normal));
            assertEquals(Map.of(item("srmforge:raw_zinc"), 1), mine(h, "srmforge:zinc_ore", normal));
            // Zinc gives 1 raw zinc at normal quality and 2 at rich.
            assertEquals(Map.of(item("srmforge:raw_zinc"), 2), mine(h, "srmforge:zinc_ore", rich));
            int poorDrops = 0;
            // Six poor blocks side by side give fewer than six raw zinc in total, so some poor
            // blocks drop nothing.
            for (int i = 0; i < 6; i++) poorDrops += mine(h, "srmforge:zinc_ore", poor.m_7918_(i, 0, 0)).getOrDefault(item("srmforge:raw_zinc"), 0);
            assertTrue(poorDrops < 6);
            // A data pack that makes zinc ore drop itself beside its raw zinc: the block's own item is not scaled.
            var loot = h.server.m_278653_();
            // The zinc ore table is swapped in a copy of the tables for one with two pools, and
            // the copy is set back with the same modifiers.
            var tables = new HashMap<>(loot.getTables());
            ResourceLocation id = new ResourceLocation("srmforge", "blocks/zinc_ore");
            tables.put(id, LootTable.fromJson(id, JsonParser.parseString("{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"item\", "
                    + "\"name\": \"srmforge:zinc_ore\"}]}, {\"rolls\": 1, \"entries\": [{\"type\": \"item\", \"name\": \"srmforge:raw_zinc\"}]}]}")
                    .getAsJsonObject()));
            loot.set(tables, loot.getModifiers());
            // Rich quality still doubles the raw zinc to 2, but the ore block's own item stays at
            // 1.
            assertEquals(Map.of(item("srmforge:raw_zinc"), 2, item("srmforge:zinc_ore"), 1), mine(h, "srmforge:zinc_ore", rich));
        }
    }

    @Test
    void prospectorPickChecksTheChunk() {
        try (TestHost h = new TestHost()) {
            ItemStack pick = new ItemStack(item("srmforge:flint_prospector_pick"));
            h.hold(pick);
            h.set(new BlockPos(3, 5, 3), block("srmforge:zinc_ore").m_49966_());
            // Two zinc ores in chunk 0, 0, one at y 5 and one deep at y -20.
            h.set(new BlockPos(9, -20, 12), block("srmforge:zinc_ore").m_49966_());
            // This third block is in the chunk but is not counted among its ores.
            h.set(new BlockPos(5, 5, 5), Blocks.f_152505_.m_49966_());
            // A use while sneaking switches the pick into chunk mode.
            h.player.m_20260_(true);
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            assertTrue(ChunkProspecting.chunkMode(pick) && h.lastTold().contains("CHUNK CHECK"));
            h.player.m_20260_(false);
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            assertEquals("There are 2 ores in chunk 0, 0", h.lastTold());
            // One check costs the pick one point of damage.
            assertEquals(1, pick.m_41773_());
            // On cooldown: a second use reports nothing.
            int told = h.told().size();
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            assertEquals(told, h.told().size());
            assertTrue(h.player.m_36335_().m_41519_(pick.m_41720_()));
        }
    }
}
