/*
 * Handles two server events: attacks made with the fishing spear, and a periodic top-up that
 * spawns fish near players. onAttack cancels every attack made with the spear, then deals heavy
 * damage only to targets isFish accepts and otherwise shows a throttled hint. onServerTick runs
 * once per hundred ticks and hands each player of one level to topUp. topUp counts nearby fish
 * against the configured target for the biome and spawns at most one school at a random water
 * spot, with pick choosing the species from that spot's biome.
 */
package com.elvivan.forge.fishing;

import com.elvivan.forge.SrmForgeConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Spear attacks and server-side fish top-up around players. */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class FishingEvents {

    private FishingEvents() {
    }

    /**
     * Accepts any AbstractFish, plus any other entity whose type passes the SPEARABLE tag check,
     * so the tag can add targets but cannot remove the built-in fish.
     */
    static boolean isFish(Entity entity) {
        return entity instanceof AbstractFish || entity.m_6095_().m_204039_(FishingRegistry.SPEARABLE);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        ItemStack weapon = player.m_21205_();
        if (!weapon.m_150930_(FishingRegistry.FISHING_SPEAR.get())) {
            return;
        }
        event.setCanceled(true); // a spear never punches
        Entity target = event.getTarget();
        // Cancelling comes before this return, so it applies whatever the flag says; the damage,
        // sound, swing and wear below run only when f_46443_ is false.
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (isFish(target) && target instanceof LivingEntity fish) {
            // Damage is 1000 or ten times m_21233_(), whichever is larger: 30 gives 1000, while
            // 150 gives 1500.
            fish.m_6469_(player.m_269291_().m_269075_(player), Math.max(1000, fish.m_21233_() * 10));
            player.m_9236_().m_5594_(null, fish.m_20183_(), SoundEvents.f_12514_,
                    SoundSource.PLAYERS, 0.8F, 1.3F);
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            // One point of wear applies only when the ability flag f_35937_ is off, and the
            // callback is given the main-hand slot because that is where the spear was read from.
            if (!player.m_150110_().f_35937_) {
                weapon.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
            }
        } else if (player.f_19797_ % 10 == 0) {
            player.m_5661_(Component.m_237113_("A fishing spear is only good for fish")
                    .m_130940_(ChatFormatting.GRAY), true);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Reacting only to the END phase keeps the body to one run per server tick, and the config
        // switch turns all top-ups off.
        if (event.phase != TickEvent.Phase.END || !SrmForgeConfig.FISH_ENABLED.get()) {
            return;
        }
        // Runs once every 100 ticks.
        if (event.getServer().m_129921_() % 100 != 0) {
            return;
        }
        // Only the level behind Level.f_46428_ is topped up, so players in other levels are never
        // visited.
        ServerLevel level = event.getServer().m_129880_(Level.f_46428_);
        if (level == null) {
            return;
        }
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) {
                continue;
            }
            topUp(level, player);
        }
    }

    /** Tops fish up to the configured count around a player in an ocean or river biome. */
    private static void topUp(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        BlockPos playerPos = player.m_20183_();
        // The biome is sampled at the player's x and z but at the height from m_5736_(), not at
        // the player's own y.
        Holder<Biome> biome = level.m_204166_(new BlockPos(playerPos.m_123341_(), level.m_5736_(), playerPos.m_123343_()));
        boolean ocean = biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207602_)
                || biome.m_203656_(BiomeTags.f_207604_);
        boolean river = biome.m_203656_(BiomeTags.f_207605_);
        if (!ocean && !river) {
            return;
        }
        // When a biome carries both kinds of tag, the ocean target wins.
        int target = ocean ? SrmForgeConfig.OCEAN_FISH.get() : SrmForgeConfig.RIVER_FISH.get();
        // Every AbstractFish in the box counts, including ones this method did not spawn, but
        // entities that only pass the SPEARABLE tag do not.
        int have = level.m_45976_(AbstractFish.class,
                new AABB(playerPos).m_82377_(40, 24, 40)).size();
        if (have >= target) {
            return;
        }
        // Find a water spot 12 to 32 blocks from the player.
        for (int attempt = 0; attempt < 6; attempt++) {
            double ang = random.m_188500_() * Math.PI * 2;
            // The distance runs from 12 up to just under 32, and the int cast truncates toward
            // zero, so angle 0 with distance 20.7 lands at x + 20, z + 0.
            double dist = 12 + random.m_188500_() * 20;
            int x = playerPos.m_123341_() + (int) (Math.cos(ang) * dist);
            int z = playerPos.m_123343_() + (int) (Math.sin(ang) * dist);
            // x >> 4 floors even for negative x (−1 gives −1), which turns block coordinates into
            // 16-wide chunk indices; a spot that fails this check uses up one of the six attempts.
            if (!level.m_7232_(x >> 4, z >> 4)) {
                continue;
            }
            // y lies 2 to 7 below m_5736_(), because m_188503_(6) yields 0 to 5.
            int y = level.m_5736_() - 2 - random.m_188503_(6);
            BlockPos water = new BlockPos(x, y, z);
            // Both tested blocks must match the fluid tag; otherwise the spot is dropped and a new
            // one is drawn.
            if (!level.m_6425_(water).m_205070_(FluidTags.f_13131_) || !level.m_6425_(water.m_7494_()).m_205070_(FluidTags.f_13131_)) {
                continue;
            }
            // The species comes from the spot's own biome, but the river flag comes from the
            // player's biome, and a biome with both tags still picks ocean fish.
            EntityType<? extends Mob> type = pick(level.m_204166_(water), river && !ocean, random);
            int school = 3 + random.m_188503_(4);
            // have + i < target caps spawning at the shortfall: with target 10, have 8 and a
            // school of 5, only 2 spawn.
            for (int i = 0; i < school && have + i < target; i++) {
                Mob fish = type.m_20615_(level);
                if (fish == null) {
                    break;
                }
                // The offset moves up to one block sideways and up to one block up; if that block
                // fails the fluid test, the fish goes back to the centre spot.
                BlockPos spot = water.m_7918_(random.m_188503_(3) - 1, random.m_188503_(2), random.m_188503_(3) - 1);
                if (!level.m_6425_(spot).m_205070_(FluidTags.f_13131_)) {
                    spot = water;
                }
                fish.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_() + 0.3, spot.m_123343_() + 0.5, random.m_188501_() * 360, 0);
                fish.m_6518_(level, level.m_6436_(spot), MobSpawnType.NATURAL, null, null);
                level.m_7967_(fish);
            }
            // Returning after the first usable spot limits each call to one school, even when that
            // school spawned nothing.
            return;
        }
    }

    /**
     * The first type listed is chosen one time in four on rivers, one in eight in the warm set,
     * one in three in the cold set and one in five elsewhere; warm is checked before cold.
     */
    private static EntityType<? extends Mob> pick(Holder<Biome> biome, boolean river, RandomSource random) {
        if (river) {
            return random.m_188503_(4) == 0 ? EntityType.f_20556_ : EntityType.f_20519_;
        }
        boolean warm = biome.m_203565_(Biomes.f_48166_) || biome.m_203565_(Biomes.f_48167_) || biome.m_203565_(Biomes.f_48170_);
        boolean cold = biome.m_203565_(Biomes.f_48168_) || biome.m_203565_(Biomes.f_48171_)
                || biome.m_203565_(Biomes.f_48211_) || biome.m_203565_(Biomes.f_48172_);
        if (warm) {
            return random.m_188503_(8) == 0 ? EntityType.f_20516_ : EntityType.f_20489_;
        }
        if (cold) {
            return random.m_188503_(3) == 0 ? EntityType.f_20519_ : EntityType.f_20556_;
        }
        return random.m_188503_(5) == 0 ? EntityType.f_20519_ : EntityType.f_20556_;
    }
}
