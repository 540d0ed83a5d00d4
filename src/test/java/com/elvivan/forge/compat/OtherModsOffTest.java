/*
 * Runs the gun wear, salting and knife-blade hooks in a host where those other mods are not
 * loaded, and checks that each one leaves its input untouched.
 */
package com.elvivan.forge.compat;

import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.tacz.guns.api.event.common.GunShootEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

/** J52, J16 and J20 with TaCZ, Spoilage and No Tree Punching off: their parts are skipped quietly. */
class OtherModsOffTest {
    @Test
    void partsOfAbsentModsAreSkipped() {
        try (TestHost h = new TestHost()) {
            ItemStack gun = new ItemStack(item("srmforge:gun_repair_kit"));
            gun.m_41784_().m_128359_("GunId", "pack:gun");
            // A stack with a gun id and very high wear, so an active hook would have reason to
            // stop the shot; post returning false means no listener cancelled it.
            gun.m_41784_().m_128405_(GunWear.WEAR, 100000);
            assertFalse(MinecraftForge.EVENT_BUS.post(new GunShootEvent(h.player, gun, LogicalSide.SERVER)), "no gun wear without TaCZ");

            ItemStack food = new ItemStack(item("minecraft:apple"));
            food.m_41784_().m_128379_(SpoilageCompat.SALTED, true);
            h.hold(food);
            h.tick(40);
            // After 40 held ticks the salted food still has no expiry, which expiry reports as -1.
            assertEquals(-1, SpoilageCompat.expiry(food), "no spoil time without Spoilage");

            ItemStack blade = new ItemStack(item("srmforge:flint_knife_blade"));
            h.hold(blade);
            BlockPos pos = new BlockPos(3, 64, 3);
            h.set(pos, Blocks.f_50359_.m_49966_());
            h.player.interactions().destroyBlock(pos);
            // No tag at all may be created on the blade, not even an empty count.
            assertNull(blade.m_41783_(), "no cut counted without plant fiber");
        }
    }
}
