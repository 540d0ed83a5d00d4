/*
 * Kills one mob at a time and counts the animal-fat item entities it leaves. Each of the four farm
 * animals must drop one fat stack as an adult and none as a baby, and a bee must drop none.
 * fatDropped does the setup, kill and count for one case, clearing the level first so drops from
 * earlier kills are not counted.
 */
package com.elvivan.forge.light;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.registries.ForgeRegistries;

/** J25: adult cows, pigs, sheep and goats drop animal fat; babies and other mobs don't. */
class AnimalFatTest {

    @Test
    void adultFarmAnimalsDropFat() {
        try (TestHost host = new TestHost()) {
            for (String id : List.of("cow", "pig", "sheep", "goat"))
                for (boolean baby : new boolean[] {false, true})
                    assertEquals(baby ? 0 : 1, fatDropped(host, id, baby), id + (baby ? " baby" : ""));
            assertEquals(0, fatDropped(host, "bee", false));
        }
    }

    /**
     * Returns the number of fat item entities near the dead mob, not the total item count. Each
     * stack must hold 1 to 2, or 1 to 3 for a pig.
     */
    private static int fatDropped(TestHost host, String id, boolean baby) {
        host.level.allEntities().forEach(e -> e.m_146870_());
        LivingEntity mob = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(host.level);
        // Only Animal instances take the baby flag; the bee case passes false.
        if (mob instanceof Animal a) a.m_6863_(baby);
        mob.m_6034_(3, 64, 3);
        host.level.m_7967_(mob);
        while (mob.m_6084_()) host.player.interactions().attack(mob);
        // The search box is the dead mob's bounds grown by 1 block on each side.
        List<ItemEntity> fat = host.level.m_45976_(ItemEntity.class, mob.m_20191_().m_82400_(1)).stream()
                .filter(i -> i.m_32055_().m_150930_(LightRegistry.ANIMAL_FAT.get())).toList();
        fat.forEach(f -> assertTrue(f.m_32055_().m_41613_() >= 1 && f.m_32055_().m_41613_() <= (id.equals("pig") ? 3 : 2)));
        return fat.size();
    }
}
