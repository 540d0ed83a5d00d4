package com.elvivan.forge.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

/** J42: schools of fish are kept around players in oceans and rivers, never beyond the configured count. */
class MoreFishTest {

    @Test
    void fishAreToppedUpToTheShortfall() {
        try (TestHost host = new TestHost()) {
            // A river: one fish already there, three wanted; only cod and salmon come.
            TestHost.config("[fishing]\nriverFish = 3\n");
            assertEquals(3, fill(host, ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("river")), 1));
            assertTrue(host.level.m_45976_(AbstractFish.class, host.player.m_20191_().m_82400_(40)).stream()
                    .allMatch(f -> f.m_6095_() == EntityType.f_20556_ || f.m_6095_() == EntityType.f_20519_));
            TestHost.config("[fishing]\noceanFish = 5\n");
            assertEquals(5, fill(host, Biomes.f_48166_, 0));
            assertEquals(0, fill(host, Biomes.f_48202_, 0)); // plains: no top-up
            TestHost.config("[fishing]\nmoreFish = false\n");
            assertEquals(0, fill(host, Biomes.f_48166_, 0));
        }
    }

    /** Floods the land around the player in the biome, leaves some fish there, runs the server, counts the fish. */
    private static int fill(TestHost host, ResourceKey<Biome> biome, int fish) {
        host.level.allEntities().forEach(e -> e.m_146870_());
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                host.level.m_6325_(x, z).setBiome(Biomes.holder(biome));
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, 54, -40), new BlockPos(40, 62, 40)))
            host.level.m_7731_(p, Blocks.f_49990_.m_49966_(), 18);
        for (int i = 0; i < fish; i++) {
            AbstractFish f = EntityType.f_20556_.m_20615_(host.level);
            f.m_6034_(5, 60, 5);
            host.level.m_7967_(f);
        }
        host.tick(400);
        return host.level.m_45976_(AbstractFish.class, host.player.m_20191_().m_82400_(40)).size();
    }
}
