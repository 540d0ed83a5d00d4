/*
 * Boots the mod once in the test host as a dedicated server, then checks what that start leaves
 * behind. The checks cover the config file and one of its defaults, the network discriminators and
 * that every item entry resolves by id. They also check that named blocks, block entities, menus,
 * recipe types, serializers, loot modifier serializers and the handcart entity are registered,
 * that the creative tab order is right and that items tied to an absent mod are skipped.
 */
package com.elvivan.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.testing.TestingNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** J01 and J02: constructing SrmForge as the host does registers everything the mod declares. */
class StartTest {

    @Test
    void modStartRegistersEverything() {
        // No other mods are switched on, so any optional mod counts as absent; the dried_tomato
        // check below relies on this.
        TestHost.load();
        // J01: the COMMON config is registered and loaded with its defaults.
        assertEquals("srmforge-common.toml", ModLoadingContext.get().configs().get(0).getFileName());
        // The config directory is a fresh temporary one that this test never writes to, so the
        // value read is the spec default.
        assertEquals(9600, SrmForgeConfig.KILN_TICKS.get());
        // The network channel knows both packets under their discriminators.
        assertEquals(0, TestingNetwork.CHANNEL.indexOf(TestingNetwork.Sync.class));
        // indexOf returns each packet's discriminator, so the sync packet must be registered first
        // and the smoke view second.
        assertEquals(1, TestingNetwork.CHANNEL.indexOf(TestingNetwork.SmokeView.class));

        // J02: every DeferredRegister entry resolved under its id.
        for (RegistryObject<Item> ro : Registration.ITEMS.getEntries())
            assertEquals(ro.get(), ForgeRegistries.ITEMS.getValue(ro.getId()));
        // Beyond the item loop, one entry of each other registry is checked by its id.
        assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("srmforge", "forge")));
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("srmforge", "stone_anvil")));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("srmforge", "anvil_plan")));
        for (String t : List.of("anvil", "heat_smelting"))
            assertNotNull(ForgeRegistries.RECIPE_TYPES.getValue(new ResourceLocation("srmforge", t)), t);
        for (String s : List.of("anvil", "heat_smelting", "salting", "tool_assembly", "shapeless_tool"))
            assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("srmforge", s)), s);
        // The loot modifier serializer registry is looked up through ForgeRegistry.of with its key
        // rather than through a static field.
        var modifiers = ForgeRegistry.of(net.minecraftforge.registries.ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (String m : List.of("replace_item", "ore_quality", "strip_old_tools"))
            assertNotNull(modifiers.getValue(new ResourceLocation("srmforge", m)), m);
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("srmforge", "handcart")));

        // The tab lists every item in registration order.
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("srmforge", "main"));
        // Maps each stack the tab displays to its item, so the comparison below checks items and
        // not counts.
        List<Item> shown = tab.m_260957_().stream().map(ItemStack::m_41720_).toList();
        // List equality checks the order as well as the contents, so a missing, extra or
        // duplicated tab entry fails the test.
        assertEquals(Registration.ITEMS.getEntries().stream().map(RegistryObject::get).toList(), shown);

        // Dried foods of an absent mod are skipped; vanilla ones are there.
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("srmforge", "dried_apple")));
        assertFalse(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("srmforge", "dried_tomato")));
        // If both lists were empty or nearly so, the equality above would pass trivially;
        // requiring more than 100 rules that out.
        assertTrue(shown.size() > 100);
    }
}
