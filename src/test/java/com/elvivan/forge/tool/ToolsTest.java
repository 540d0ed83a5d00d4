/*
 * Tests tools built in a crafting grid from a head, a handle and a binding, each part keeping its
 * own health in the tool's tag. Block breaks and hits wear every part, and the tool breaks when
 * the first part reaches zero, handing back the survivors. A right-clicked block adds sharpness,
 * which scales speed and damage and is worn down by use. Old vanilla tools lose their recipes,
 * loot and inventory slots, and a crafting tool stays in the grid taking damage.
 */
package com.elvivan.forge.tool;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.CraftingGrid;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** J32 to J36: assembled tools, part wear, sharpness, old tools and crafting tools. */
class ToolsTest {
    /**
     * Each test gets a new host because JUnit makes a new instance per test, and stop closes it
     * afterwards.
     */
    private final TestHost h = new TestHost();
    /**
     * The spot two blocks east of the player where the tests place, break and right-click blocks.
     */
    private final BlockPos at = h.player.m_20183_().m_7918_(2, 0, 0);

    @AfterEach void stop() { h.close(); }

    private ItemStack assemble(String head, String handle, String binding) {
        // The second slot is left empty, so assembly must still work when the parts are not side
        // by side.
        return new CraftingGrid(3, 3, new ItemStack(item(head)), ItemStack.f_41583_, new ItemStack(item(handle)),
                new ItemStack(item(binding))).craft(h.player);
    }

    private ItemStack steelPick() { return assemble("srmforge:steel_pickaxe_head", "srmforge:professional_handle", "minecraft:string"); }

    @Test
    void assembledToolCarriesPartHealth() {
        // Here the three parts fill the first three slots with no gap.
        CraftingGrid grid = new CraftingGrid(3, 3, new ItemStack(item("srmforge:steel_pickaxe_head")),
                new ItemStack(item("srmforge:professional_handle")), new ItemStack(item("minecraft:string")));
        ItemStack pick = grid.craft(h.player);
        assertEquals(item("srmforge:steel_pickaxe"), pick.m_41720_());
        // Head: steel durability 1100 x 6; the handle and binding from their tables.
        assertEquals(6600, ToolParts.hp(pick, 0));
        // Index 0 is the head, 1 the handle and 2 the binding.
        assertEquals(1000, ToolParts.hp(pick, 1));
        assertEquals(100, ToolParts.hp(pick, 2));
        // Crafting used up all three inputs.
        assertTrue(grid.m_7983_());
        // A second head has no slot of its own: no tool.
        assertTrue(new CraftingGrid(3, 3, new ItemStack(item("srmforge:steel_pickaxe_head")), new ItemStack(item("srmforge:steel_pickaxe_head")),
                new ItemStack(item("srmforge:professional_handle")), new ItemStack(item("minecraft:string"))).craft(h.player).m_41619_());
    }

    /** Breaks stone at the spot with the held tool, as a player does. */
    private void breakStone() {
        h.place(at, "minecraft:stone");
        // The break goes through the player's own interactions, so the held tool is worn the same
        // way as in play.
        h.player.interactions().destroyBlock(at);
    }

    @Test
    void breakingBlocksWearsThePartsUntilTheFirstAtZeroBreaksTheTool() {
        ItemStack binding = new ItemStack(item("minecraft:string"));
        // The binding starts at 2 health, so it lasts exactly two breaks.
        binding.m_41784_().m_128405_(ToolParts.PART_HP, 2);
        ItemStack pick = new CraftingGrid(3, 3, new ItemStack(item("srmforge:steel_pickaxe_head")), ItemStack.f_41583_,
                new ItemStack(item("srmforge:professional_handle")), binding).craft(h.player);
        h.hold(pick);
        breakStone();
        // One break takes one point from every part: 6600 to 6599 and 1000 to 999.
        assertEquals(6599, ToolParts.hp(pick, 0));
        assertEquals(999, ToolParts.hp(pick, 1));
        // The bar shows the weakest part: the binding at 1/100.
        assertEquals(1089, pick.m_41773_());
        breakStone();
        // The second break takes the binding to zero, so the hand is left empty.
        assertTrue(h.player.m_21205_().m_41619_());
        assertTrue(h.lastTold().startsWith("The binding broke"), h.lastTold());
        var inv = h.player.m_150109_();
        // The surviving head and handle come back in inventory slots 1 and 2, each worn by two
        // points.
        ItemStack head = inv.m_8020_(1), handle = inv.m_8020_(2);
        assertEquals(item("srmforge:steel_pickaxe_head"), head.m_41720_());
        assertEquals(6598, ToolParts.partHp(head));
        assertEquals(998, ToolParts.partHp(handle));
        // The worn parts carry their health into the next tool.
        ItemStack again = new CraftingGrid(3, 3, head, handle, new ItemStack(item("minecraft:string"))).craft(h.player);
        assertEquals(6598, ToolParts.hp(again, 0));
        assertEquals(998, ToolParts.hp(again, 1));
        // A fresh string carries the default 100, while the reused parts keep their worn values.
        assertEquals(100, ToolParts.hp(again, 2));
        // A tool made the old way takes vanilla damage.
        h.hold(new ItemStack(item("minecraft:iron_pickaxe")));
        breakStone();
        // An iron pickaxe takes one point of ordinary item damage and is not marked as assembled.
        assertEquals(1, h.player.m_21205_().m_41773_());
        assertFalse(ToolParts.isAssembled(h.player.m_21205_()));

        // Handle and binding reach zero on the same blow: both are used up, the head alone comes back.
        ItemStack handle1 = new ItemStack(item("srmforge:professional_handle")), binding1 = new ItemStack(item("minecraft:string"));
        handle1.m_41784_().m_128405_(ToolParts.PART_HP, 1);
        binding1.m_41784_().m_128405_(ToolParts.PART_HP, 1);
        h.hold(new CraftingGrid(3, 3, new ItemStack(item("srmforge:steel_pickaxe_head")), ItemStack.f_41583_, handle1, binding1).craft(h.player));
        breakStone();
        // Main inventory only: the head is returned while the handle and binding, both at zero,
        // are not.
        assertTrue(inv.f_35974_.stream().anyMatch(s -> s.m_150930_(item("srmforge:steel_pickaxe_head"))));
        assertTrue(inv.f_35974_.stream().noneMatch(s -> s.m_150930_(item("minecraft:string"))), "a binding at zero is not handed back");
    }

    @Test
    void grindstoneSharpensUseDullsAndSharpnessAddsSpeedAndDamage() {
        // This block is the one right-clicked below to sharpen the held tool.
        h.set(at, Blocks.f_50623_.m_49966_());
        ItemStack sword = assemble("srmforge:steel_sword_blade", "srmforge:professional_handle", "minecraft:string");
        h.hold(sword);
        // Damage to a fresh pig before sharpening is the baseline.
        float blunt = hit();
        h.rightClick(at);
        // One right-click gives 4 sharpness and tells the player the value and its speed bonus.
        assertEquals(4f, ToolParts.sharpness(sword));
        assertEquals("Sharpness 4% (+2% speed)", h.lastTold());
        // Full-edge bonus 0.24 scaled to 4%, plus 0.01.
        assertEquals(blunt * 1.0196f, hit(), 1e-3);
        // The hit itself dulled the edge by 0.5.
        assertEquals(3.5f, ToolParts.sharpness(sword));

        ItemStack pick = steelPick();
        h.hold(pick);
        // The same block sharpens a pickaxe to 4 as well.
        h.rightClick(at);
        BlockPos stone = at.m_7918_(0, 0, 2);
        h.set(stone, TestHost.block("minecraft:stone").m_49966_());
        // The sharpness factor multiplies on top of steel's 7 times 1.11 on stone.
        assertEquals(7f * 1.11f * 1.0196f, h.player.interactions().digSpeed(stone), 1e-3);
        h.player.interactions().destroyBlock(stone);
        // Breaking a block dulls by the same 0.5 as a hit.
        assertEquals(3.5f, ToolParts.sharpness(pick));
    }

    /** Damage the held item deals to a fresh pig. */
    private float hit() {
        Pig pig = EntityType.f_20510_.m_20615_(h.level);
        // The pig is centred above the spot, two blocks up, and takes one attack.
        pig.m_6034_(at.m_123341_() + 0.5, at.m_123342_() + 2, at.m_123343_() + 0.5);
        h.level.m_7967_(pig);
        float before = pig.m_21223_();
        h.player.interactions().attack(pig);
        // Damage is read as the health the pig lost.
        return before - pig.m_21223_();
    }

    @Test
    void oldToolsLoseRecipesLootAndInventorySlots() {
        RecipeManager rm = h.server.m_129894_();
        // Old tool recipes are gone, while the stick recipe and the assembly recipe for the same
        // pickaxe remain.
        for (String gone : new String[] {"minecraft:wooden_pickaxe", "minecraft:iron_pickaxe"})
            assertTrue(rm.m_44043_(new ResourceLocation(gone)).isEmpty(), gone);
        assertFalse(rm.m_44043_(new ResourceLocation("minecraft:stick")).isEmpty());
        assertFalse(rm.m_44043_(new ResourceLocation("srmforge:assembly/iron_pickaxe")).isEmpty());

        // The test pack's chest table is rolled at the origin and yields exactly one stick.
        var loot = h.server.m_278653_().m_278676_(new ResourceLocation("testpack:chests/old_cache")).m_287195_(
                new LootParams.Builder(h.level).m_287286_(LootContextParams.f_81460_, Vec3.f_82478_).m_287235_(LootContextParamSets.f_81416_));
        assertEquals(1, loot.size());
        assertEquals(item("minecraft:stick"), loot.get(0).m_41720_());

        var inv = h.player.m_150109_();
        // After 40 ticks the stone sword in slot 5 is gone and the player is told why, while the
        // iron pickaxe in slot 6 stays.
        inv.m_6836_(5, new ItemStack(item("minecraft:stone_sword")));
        inv.m_6836_(6, new ItemStack(item("minecraft:iron_pickaxe")));
        h.tick(40);
        assertTrue(inv.m_8020_(5).m_41619_());
        assertFalse(inv.m_8020_(6).m_41619_());
        assertTrue(h.lastTold().endsWith("fell apart - tools are made from a head, a binding and a handle now"));
    }

    @Test
    void craftingToolStaysInTheGridOneDamageWorse() {
        CraftingGrid grid = new CraftingGrid(3, 3, new ItemStack(item("srmforge:mortar_and_pestle")), new ItemStack(item("srmforge:rock_salt")));
        // One rock salt makes two salt, and the mortar and pestle stays in slot 0 with one point
        // of damage.
        ItemStack out = grid.craft(h.player);
        assertEquals(item("srmforge:salt"), out.m_41720_());
        assertEquals(2, out.m_41613_());
        assertEquals(1, grid.m_8020_(0).m_41773_());
        assertTrue(grid.m_8020_(1).m_41619_());
        // At its last point the tool is used up.
        ItemStack worn = new ItemStack(item("srmforge:mortar_and_pestle"));
        // At damage 63 this craft's one point uses the tool up, yet the salt is still made and the
        // grid ends empty.
        worn.m_41721_(63);
        grid = new CraftingGrid(3, 3, worn, new ItemStack(item("srmforge:rock_salt")));
        assertFalse(grid.craft(h.player).m_41619_());
        assertTrue(grid.m_7983_());
    }
}
