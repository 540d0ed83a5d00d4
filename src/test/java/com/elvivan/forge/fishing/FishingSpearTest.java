package com.elvivan.forge.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** J41: the fishing spear kills fish and spearable mobs for one durability; anything else gets a hint. */
class FishingSpearTest {

    @Test
    void spearKillsFishOnly() {
        try (TestHost host = new TestHost()) {
            ItemStack spear = new ItemStack(FishingRegistry.FISHING_SPEAR.get());
            host.hold(spear);
            LivingEntity cod = spawn(host, EntityType.f_20556_);
            assertFalse(host.player.interactions().attack(cod)); // the plain punch is cancelled
            assertFalse(cod.m_6084_());
            assertEquals(1, spear.m_41773_());
            // A tagged mob that is no fish is speared too.
            LivingEntity squid = spawn(host, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("squid")));
            host.player.interactions().attack(squid);
            assertFalse(squid.m_6084_());
            assertEquals(2, spear.m_41773_());
            // A cow is neither hurt nor does it wear the spear; the player is told why.
            LivingEntity cow = spawn(host, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("cow")));
            host.player.interactions().attack(cow);
            assertEquals(cow.m_21233_(), cow.m_21223_());
            assertEquals(2, spear.m_41773_());
            assertEquals("A fishing spear is only good for fish", host.lastTold());
            // In creative the spear does not wear.
            host.player.m_150110_().f_35937_ = true;
            host.player.interactions().attack(spawn(host, EntityType.f_20519_));
            assertEquals(2, spear.m_41773_());
        }
    }

    private static LivingEntity spawn(TestHost host, EntityType<?> type) {
        LivingEntity e = (LivingEntity) type.m_20615_(host.level);
        e.m_6034_(2, 64, 2);
        host.level.m_7967_(e);
        return e;
    }
}
