/*
 * Tests each integration with the other mods loaded once for the whole class: gun wear, jams and
 * repair, shelf lives with salting and storage, bronze weapons, ore lists, the ore-quality
 * tooltip, the knife blade and the pit kiln. Where a test needs settings it writes config text
 * with TestHost.config before opening its host, and it registers guns or shelf lives into the
 * other mods' tables before the host starts.
 */
package com.elvivan.forge.compat;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.kiln.PitKilnBlock;
import com.elvivan.forge.menu.StorageMenu;
import com.elvivan.forge.metal.AlloyRegistry;
import com.elvivan.forge.world.OreQuality;
import com.tacz.guns.api.TimelessAPI;

import dev.spoilage.ShelfLifeConfig;
import eig.prospectingpicks.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import snownee.jade.Jade;

/** The other mods' parts of J52, J16, J11, J49, J48, J20 and J17, with those mods on. */
class OtherModsTest {
    @BeforeAll
    static void load() {
        TestHost.load("tacz", "spoilage", "spartanweaponry", "prospectingpicks", "jade", "notreepunching");
    }

    @Test
    void gunShotsWearJamAndTheKitRepairs() { // J52
        // Rifle life is set to a 10 to 20 shot range; with jamStart at 0.5, the first five of the
        // strong rifle's ten shots are expected never to jam.
        TestHost.config("[guns]\nclassShots = [\"rifle=10,20\"]\njamStart = 0.5\njamMax = 1.0\n");
        TimelessAPI.addGun(new ResourceLocation("pack", "strong"), "rifle", 10f);
        // A second, weaker rifle puts the strong one at the top of its class, so it gets the low
        // end of the range, 10 shots.
        TimelessAPI.addGun(new ResourceLocation("pack", "weak"), "rifle", 5f);
        try (TestHost h = new TestHost()) {
            ItemStack gun = new ItemStack(item("tacz:gun"));
            gun.m_41784_().m_128359_("GunId", "pack:strong");
            h.hold(gun);
            List<InteractionResult> shots = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                shots.add(h.player.interactions().useItem(InteractionHand.MAIN_HAND));
                assertEquals(i, GunWear.wear(gun), "every shot, jammed or not, wears the gun");
            }
            assertEquals(List.of(), shots.subList(0, 5).stream().filter(r -> r == InteractionResult.FAIL).toList(), "no jams above jamStart");
            assertTrue(shots.subList(5, 10).contains(InteractionResult.FAIL));
            assertTrue(h.told().stream().anyMatch(s -> s.startsWith("Jammed! (")));
            // An eleventh shot at wear 10, the strong rifle's full life, fails outright.
            assertEquals(InteractionResult.FAIL, h.player.interactions().useItem(InteractionHand.MAIN_HAND));
            assertEquals("This gun is worn out - repair it with a Gun Repair Kit", h.lastTold());
            assertEquals(10, GunWear.wear(gun), "the strongest rifle gets the low end of its class range");

            h.hold(new ItemStack(item("srmforge:gun_repair_kit")));
            h.player.m_21008_(InteractionHand.OFF_HAND, gun);
            // Kit in the main hand, gun in the off hand; the repair runs over the ticks that
            // follow.
            h.player.interactions().useItem(InteractionHand.MAIN_HAND);
            h.tick(80);
            assertEquals(6, GunWear.wear(gun));
            // Wear drops from 10 to 6, and condition is (10 - 6) / 10 = 40%.
            assertEquals("Gun cleaned and repaired: 40% condition", h.lastTold());
        }
    }

    @Test
    void shelfLivesSaltingAndStorage() { // J16
        Item apple = item("minecraft:apple");
        // Set before the host starts, so the apple's 10-day shelf life is in place when the held
        // food is first read.
        ShelfLifeConfig.DAYS.put(apple, 10);
        try (TestHost h = new TestHost()) {
            // Shelf lives, in days, the mod is expected to assign to wheat and its own foods.
            Map.of("minecraft:wheat", 48, "srmforge:grain", 173, "srmforge:flour", 230, "srmforge:dried_apple", 30)
                    .forEach((id, days) -> assertEquals(days, ShelfLifeConfig.DAYS.get(item(id)), id));

            ItemStack food = new ItemStack(apple);
            food.m_41784_().m_128379_(SpoilageCompat.SALTED, true);
            h.hold(food);
            h.tick(20);
            long left = SpoilageCompat.expiry(food) - h.level.m_46467_();
            // 10 days is 240000 ticks at 24000 ticks a day, doubled to 480000 by salting; the 20
            // ticks already passed give the lower bound.
            assertTrue(left > 480000 - 20 && left <= 480000, "twice 10 days: " + left);
            long salted = SpoilageCompat.expiry(food);
            h.tick(40);
            assertEquals(salted, SpoilageCompat.expiry(food), "doubled once");

            BlockPos vessel = new BlockPos(2, 64, 0);
            h.set(vessel, block("srmforge:storage_vessel").m_49966_());
            h.hold(ItemStack.f_41583_);
            h.rightClick(vessel);
            ((StorageMenu) h.player.f_36096_).m_38853_(0).m_5852_(food);
            h.tick(100);
            // Four steps of 20 ticks each give back 10, half the step, so expiry moves out by 4 ×
            // 10 = 40.
            assertEquals(salted + 40, SpoilageCompat.expiry(food), "four 20-tick steps in a vessel, each held back by half");
        }
    }

    @Test
    void spartanWeaponsAreMadeThroughItsApi() { // J11
        for (String alloy : AlloyRegistry.NEW_BRONZES)
            for (String kind : AlloyRegistry.SPARTAN)
                assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("srmforge", alloy + "_" + kind)), alloy + "_" + kind);
    }

    @Test
    void prospectingPicksListsTheSrmOres() { // J49
        try (TestHost h = new TestHost()) {
            assertTrue(Config.ORE_STRINGS.get().containsAll(ProspectingCompat.SRM_ENTRIES));
        }
    }

    @Test
    void jadeShowsOreQuality() { // J48
        try (TestHost h = new TestHost()) {
            h.client();
            Map<OreQuality.Quality, String> lines = Map.of(OreQuality.Quality.POOR, "Poor ore",
                    OreQuality.Quality.NORMAL, "Normal ore", OreQuality.Quality.RICH, "Rich ore (double drops)");
            for (var q : lines.entrySet()) {
                int x = 0;
                while (OreQuality.of(new BlockPos(x, 10, 0)) != q.getKey()) x += 6;
                BlockPos pos = new BlockPos(x, 10, 0);
                h.set(pos, block("srmforge:zinc_ore").m_49966_());
                assertEquals(List.of(q.getValue()), Jade.lookAt(pos).stream().map(Component::getString).toList());
                h.set(pos, block("minecraft:stone").m_49966_());
                assertEquals(List.of(), Jade.lookAt(pos), "not an ore");
            }
        }
    }

    @Test
    void flintKnifeBladeCutsPlantFiberAndSnaps() { // J20
        try (TestHost h = new TestHost()) {
            ItemStack blade = new ItemStack(item("srmforge:flint_knife_blade"), 2);
            h.hold(blade);
            BlockPos pos = new BlockPos(3, 64, 3);
            // The block is set again and cut 48 times with the stack of two blades.
            for (int i = 0; i < 48; i++) {
                h.set(pos, Blocks.f_50359_.m_49966_());
                h.player.interactions().destroyBlock(pos);
            }
            assertTrue(h.dropped(pos, item("notreepunching:plant_fiber")) >= 48);
            // One blade of the two is used up within those 48 cuts, and the player is told it
            // snapped.
            assertEquals(1, blade.m_41613_());
            assertEquals("Your knife blade snapped", h.lastTold());
        }
    }

    @Test
    void pitKilnFiresItsClayAndItsFireStarterLightsIt() { // J17
        // Kiln time shortened to 200 ticks to match the single 200-tick wait below.
        TestHost.config("[kiln]\npitKilnTicks = 200\n");
        try (TestHost h = new TestHost()) {
            BlockPos ground = new BlockPos(0, 63, 0), pos = ground.m_7494_();
            h.set(ground, Blocks.f_50493_.m_49966_());
            h.player.m_20260_(true);
            // Sneak-placing the two clay vessels on the ground starts the kiln in the space above,
            // which then takes five wheat and four logs, one per click.
            h.hold(new ItemStack(item("notreepunching:clay_small_vessel"), 2));
            h.rightClick(ground);
            h.player.m_20260_(false);
            h.hold(new ItemStack(item("minecraft:wheat"), 5));
            for (int i = 0; i < 5; i++) h.rightClick(pos);
            h.hold(new ItemStack(item("minecraft:oak_log"), 4));
            for (int i = 0; i < 4; i++) h.rightClick(pos);
            ItemStack starter = new ItemStack(item("notreepunching:fire_starter"));
            h.hold(starter);
            h.rightClick(pos);
            assertEquals(PitKilnBlock.BURNING, h.level.m_8055_(pos).m_61143_(PitKilnBlock.STAGE));
            // Lighting costs the fire starter one point of damage.
            assertEquals(1, starter.m_41773_());
            h.tick(200);
            h.hold(ItemStack.f_41583_);
            // An empty-hand click on the finished kiln gives out the fired vessels, two for the
            // two clay ones.
            h.rightClick(pos);
            assertEquals(2, h.dropped(pos, item("notreepunching:ceramic_small_vessel")));
        }
    }
}
