/*
 * Checks that the storage blocks open a storage menu reporting how much they slow spoilage. It
 * also checks that food placed in one expires later. Each block is right-clicked in turn and its
 * multiplier is read from the player's open menu; the last menu stays open for the apple.
 */
package com.elvivan.forge.food;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.compat.SpoilageCompat;
import com.elvivan.forge.menu.StorageMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** J13: shelves and vessels open a 9-slot menu and slow spoilage by their multiplier, doubled in a root cellar. */
class StorageTest {
    @Test
    void multipliersAndRootCellar() {
        try (TestHost h = new TestHost()) {
            BlockPos shelf = new BlockPos(0, 64, 0), vessel = new BlockPos(2, 64, 0), cellar = new BlockPos(4, 60, 0);
            h.place(shelf, "srmforge:shelf");
            h.place(vessel, "srmforge:storage_vessel");
            h.place(cellar, "srmforge:storage_vessel");
            // The third vessel differs from the second only by its lower height and this stone.
            // Together they make it a root cellar, doubling 2.0 to 4.0.
            h.place(cellar.m_6630_(4), "minecraft:stone");
            float[] expected = {1.5f, 2.0f, 4.0f};
            BlockPos[] at = {shelf, vessel, cellar};
            for (int i = 0; i < 3; i++) {
                h.rightClick(at[i]);
                StorageMenu menu = assertInstanceOf(StorageMenu.class, h.player.f_36096_);
                assertEquals(expected[i], menu.multiplier());
                // Only the cellar vessel tells the player anything: the root cellar line checked
                // below.
                assertEquals(i == 2 ? 1 : 0, h.told().size());
            }
            assertEquals("Root cellar: food keeps twice as long here", h.lastTold());

            ItemStack food = new ItemStack(TestHost.item("minecraft:apple"));
            // Expiry 100000 is stored on the apple, which then goes into slot 0 of the cellar's
            // menu, still open from the loop.
            food.m_41784_().m_128356_(SpoilageCompat.SPOIL_AT, 100000L);
            ((StorageMenu) h.player.f_36096_).m_38853_(0).m_5852_(food);
            // At 4.0 each 20-tick step ages the food by 20 / 4 = 5, so expiry moves back by 15 per
            // step; four steps give 100000 + 60.
            h.tick(100);
            assertEquals(100060L, SpoilageCompat.expiry(food), "four 20-tick steps, each held back by 15");
        }
    }
}
