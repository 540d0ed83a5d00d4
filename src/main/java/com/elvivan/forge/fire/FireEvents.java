package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.testing.TestingNetwork;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Event handlers for wildfire: converting vanilla fire, putting fire out with
 * a Fire Beater or a water bucket, drops of animals killed by fire, settlement
 * guards, and tracking where campfires are.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class FireEvents {
    private FireEvents() {}

    /** Vanilla fire positions, as {level, pos}, converted at the end of the server tick. */
    private static final List<Object[]> TO_CONVERT = new ArrayList<>();

    /** player -> game time of the last "you need a Fire Beater" hint shown to them. */
    private static final Map<UUID, Long> LAST_HINT = new HashMap<>();

    /**
     * Players standing in smoke right now. Refreshed once a second;
     * {@code Breathing.vanillaTick} runs every tick for them.
     */
    private static final Set<UUID> IN_SMOKE = new HashSet<>();

    /** Last smoke value sent to each player, so we only resend on change. */
    private static final Map<UUID, Float> LAST_FOG = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // START only resets the fire budget; everything below runs once per tick, in END.
        if (e.phase == TickEvent.Phase.START) { FireBudget.reset(); return; }

        // Deferred fire conversions first — everything else checks the state of
        // the world and we want it to see our own work.
        if (!TO_CONVERT.isEmpty()) {
            // Snapshot and clear before converting, so anything queued while the conversions
            // change blocks lands in the fresh list for the next tick rather than in the list
            // being walked.
            var todo = new ArrayList<>(TO_CONVERT);
            TO_CONVERT.clear();
            for (var job : todo) {
                convert((ServerLevel) job[0], (BlockPos) job[1]);
            }
        }

        long t = e.getServer().m_129921_();

        // Forget lightning bolts that have been removed.
        if (t % 100 == 0) BOLTS.removeIf(b -> ((Entity) b[1]).m_213877_());

        for (var level : e.getServer().m_129785_()) {
            // The smoke field moves every five ticks.
            if (t % 5 == 0) Smoke.update(level, t % 10 == 0);

            // Campfire spread runs in the overworld only.
            if (t % 40 == 0) {
                if (SrmForgeConfig.CAMPFIRE_SPREAD.get()
                        && SrmForgeConfig.FIRE_ENABLED.get()
                        && level.m_46472_() == Level.f_46428_) {
                    Campfires.check(level);
                }
            }
            // Room smoke from campfires runs on its own beat, offset from the spread check.
            if (t % 40 == 20 && SrmForgeConfig.ROOM_SMOKE.get()) Campfires.smoke(level);

        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;

        // Breathing: decided once a second, applied every tick while in smoke.
        if (p.f_19797_ % 20 == 0) {
            if (Breathing.check(p)) IN_SMOKE.add(p.m_20148_());
            else                    IN_SMOKE.remove(p.m_20148_());
        }
        // Runs every tick for players in the set, which is only refreshed every 20 ticks. So the
        // effect can last up to 19 ticks after a player steps out of smoke.
        if (IN_SMOKE.contains(p.m_20148_())) Breathing.vanillaTick(p);

        // Smoke view: only send when it changes.
        if (p.f_19797_ % 10 == 0) {
            float fog = SmokeField.at((ServerLevel) p.m_9236_(), p.m_146892_());
            Float last = LAST_FOG.get(p.m_20148_());
            // Send on the first reading, on a change over 0.02, or on a drop to exactly zero. The
            // last case matters: going from 0.015 to 0 differs by only 0.015, yet it is still sent
            // so the client's smoke clears fully.
            if (last == null || Math.abs(last - fog) > 0.02f || (fog == 0 && last != 0)) {
                LAST_FOG.put(p.m_20148_(), fog);
                TestingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                        new TestingNetwork.SmokeView(fog));
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // A player who joins again has a fresh client, so the next reading is sent.
        LAST_FOG.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload e) {
        if (e.getLevel() instanceof ServerLevel sl) {
            // All per-level state is dropped with the level.
            Smoke.clear(sl);
            FireTracker.clear(sl);
            Campfires.clear(sl);
        }
    }

    @SubscribeEvent
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // Nothing happens while fire is disabled in the config.
        if (!SrmForgeConfig.FIRE_ENABLED.get()) return;

        // Vanilla fire appearing in the overworld is turned into wildfire.
        if (level.m_46472_() == Level.f_46428_ && e.getState().m_60713_(Blocks.f_50083_)) {
            // Do not convert from inside the neighbour update; queue it for the
            // end of the server tick.
            TO_CONVERT.add(new Object[]{level, e.getPos().m_7949_()});
        }
    }

    // ── Lightning ─────────────────────────────────────────────────────────────
    // Lightning bolts, as {level, bolt}, kept until the bolt is removed.
    private static final List<Object[]> BOLTS = new ArrayList<>();

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // Bolts are recorded as they appear so that fire they light can be told apart later.
        if (e.getLevel() instanceof ServerLevel sl && e.getEntity() instanceof LightningBolt b) {
            BOLTS.add(new Object[]{sl, b});
        }
    }

    /**
     * True when a live bolt in the same level is within 6 blocks horizontally of the block centre
     * and within 6 vertically. For example, a bolt 3 blocks off in x and 4 in z gives 9 + 16 = 25
     * < 36, so the fire counts as lightning-lit. Removed bolts are pruned first.
     */
    private static boolean fromLightning(ServerLevel l, BlockPos at) {
        BOLTS.removeIf(b -> ((Entity) b[1]).m_213877_());
        for (var b : BOLTS) {
            if (b[0] != l) continue;
            Entity bolt = (Entity) b[1];
            double dx = bolt.m_20185_() - (at.m_123341_() + 0.5);
            double dz = bolt.m_20189_() - (at.m_123343_() + 0.5);
            if (dx * dx + dz * dz < 36 && Math.abs(bolt.m_20186_() - at.m_123342_()) < 6) return true;
        }
        return false;
    }

    private static void convert(ServerLevel level, BlockPos at) {
        // Something else may have changed here since it was queued — check the
        // actual state.
        if (!level.m_46749_(at) || !level.m_8055_(at).m_60713_(Blocks.f_50083_)) return;
        if (fromLightning(level, at)) {
            // Fire lit by lightning is removed rather than converted.
            level.m_7471_(at, false);
            return;
        }
        BlockState fire = ((WildfireBlock) FireRegistry.WILDFIRE.get()).stateFor(level, at, 0);
        // If the wildfire state cannot stand here, air is placed instead. Either way, the vanilla
        // fire is gone.
        level.m_7731_(at, fire.m_60710_(level, at) ? fire : Blocks.f_50016_.m_49966_(), 3);
    }

    private static boolean isFire(Level l, BlockPos p) {
        return l.m_8055_(p).m_60734_() instanceof WildfireBlock;
    }

    // ── Putting fire out by hand ──────────────────────────────────────────────
    // Hitting a flame with a Fire Beater puts it out. Hitting it with anything
    // else only shows a hint on the action bar now and then.

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock e) {
        Level level = e.getLevel();
        BlockPos pos = e.getPos();
        // The clicked block if it burns, or else the block on the clicked face's side, so hitting
        // the block a flame rests against also counts.
        BlockPos flame = isFire(level, pos) ? pos
                : (e.getFace() != null && isFire(level, pos.m_121945_(e.getFace())) ? pos.m_121945_(e.getFace()) : null);
        if (flame == null) return;

        Player player = e.getEntity();
        ItemStack held = player.m_21205_();
        boolean beater = held.m_150930_(FireRegistry.FIRE_BEATER.get());

        // Creative players without a beater are left to vanilla handling.
        if (player.m_7500_() && !beater) return;
        // With a beater the client leaves the click alone; the server does the work.
        if (level.f_46443_ && beater) return;

        // From here the click never goes through to the block: on both sides without a beater, and
        // on the server with one.
        e.setCanceled(true);
        if (!beater) {
            // Warn rather than swing: a player batting at flame should be told
            // what to use, only now and then.
            if (!level.f_46443_) {
                long now = level.m_46467_();
                Long last = LAST_HINT.get(player.m_20148_());
                // At most one hint per player every 40 game ticks, sent only from the server.
                if (last == null || now - last > 40) {
                    LAST_HINT.put(player.m_20148_(), now);
                    player.m_5661_(Component.m_237113_(
                            "You need a Fire Beater or a bucket of water to put this out")
                            .m_130940_(ChatFormatting.YELLOW), true);
                }
            }
            return;
        }
        // The item cooldown set below limits beating to one blow every 6 ticks.
        if (player.m_36335_().m_41519_(held.m_41720_())) return;

        FireLogic.extinguish((ServerLevel) level, flame, true);
        level.m_5594_(null, flame, SoundEvents.f_12641_, SoundSource.PLAYERS, 1f, 0.8f);
        player.m_36335_().m_41524_(held.m_41720_(), 6);
        player.m_21011_(InteractionHand.MAIN_HAND, true);
        if (!player.m_150110_().f_35937_) {
            held.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        }
    }

    // ── Putting fire out with a water bucket ──────────────────────────────────
    // A water bucket used on or next to flame douses every wildfire block within
    // one block of that spot, and the bucket stays full.
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock e) {
        ItemStack held = e.getItemStack();
        if (!held.m_150930_(Items.f_42447_)) return; // only a water bucket

        Level level = e.getLevel();
        BlockPos clicked = e.getPos();
        // Centre on the clicked flame, or else on the block in front of the clicked face.
        BlockPos splash = isFire(level, clicked) ? clicked : clicked.m_121945_(e.getFace() == null ? Direction.UP : e.getFace());
        // Anything burning within one block of the centre counts.
        boolean any = false;
        // Checks the 3×3×3 cube, 27 positions, around the splash centre.
        for (BlockPos b : BlockPos.m_121940_(splash.m_7918_(-1, -1, -1), splash.m_7918_(1, 1, 1))) {
            if (isFire(level, b)) { any = true; break; }
        }
        if (!any) return; // nothing burning: an ordinary bucket use

        e.setCanceled(true); // the water is not placed and the bucket is not emptied
        // The result is chosen by side, so client and server both report the use as handled.
        e.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        if (level.f_46443_) return;
        // The bucket stays full, so this 10-tick cooldown is the only limit on repeated dousing.
        if (e.getEntity().m_36335_().m_41519_(Items.f_42447_)) return;

        for (BlockPos b : BlockPos.m_121940_(splash.m_7918_(-1, -1, -1), splash.m_7918_(1, 1, 1))) {
            // The iterated position is one mutable cursor; pass an immutable copy so extinguish
            // never holds a position that moves on the next step.
            if (isFire(level, b)) FireLogic.extinguish((ServerLevel) level, b.m_7949_(), false);
        }
        level.m_46796_(1009, splash, 0); // fire extinguished — the hiss and smoke puff
        level.m_5594_(null, splash, SoundEvents.f_11778_, SoundSource.PLAYERS, 1f, 1f);
        e.getEntity().m_36335_().m_41524_(Items.f_42447_, 10);
    }

    // ── Animals killed by fire ────────────────────────────────────────────────
    // They drop no items and no experience.
    private static boolean firey(DamageSource src) {
        // A null source never counts as fire.
        return src != null && src.m_269533_(DamageTypeTags.f_268745_);
    }

    /**
     * Runs first, so listeners that skip cancelled events never see these drops.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDrops(LivingDropsEvent e) {
        if (e.getEntity() instanceof Animal && firey(e.getSource())) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onXp(LivingExperienceDropEvent e) {
        // This event carries no damage source, so the animal's own last damage source is checked
        // instead.
        if (e.getEntity() instanceof Animal a && firey(a.m_21225_())) e.setDroppedExperience(0);
    }

    // ── The settlement fire brigade ───────────────────────────────────────────
    // Settlement guards sent to a fire by FireFighters.call walk over and put
    // it out; see FireFighters.tick.

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) return;
        EntityType<?> guard = FireFighters.guard();
        // A null type means the guard is not registered, so no mob is ever treated as one.
        if (guard == null || mob.m_6095_() != guard) return;
        FireFighters.tick(mob);
    }

    // ── Campfire tracking ─────────────────────────────────────────────────────
    // Campfires are indexed as their chunks load and as they are placed.

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load e) {
        if (e.getLevel() instanceof ServerLevel sl
                && e.getChunk() instanceof LevelChunk chk) {
            for (var be : chk.m_62954_().values()) {
                // Indexes every campfire block entity already present in the loaded chunk.
                if (be instanceof CampfireBlockEntity) Campfires.add(sl, be.m_58899_());
            }
        }
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload e) {
        if (e.getLevel() instanceof ServerLevel sl) {
            // Shedding whole chunks keeps the index limited to loaded chunks; onChunkLoad refills
            // it.
            Campfires.dropChunk(sl, e.getChunk().m_7697_());
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent e) {
        if (e.getLevel() instanceof ServerLevel sl
                && e.getPlacedBlock().m_60734_() instanceof CampfireBlock) {
            Campfires.add(sl, e.getPos());
        }
    }

    /**
     * Chunk-indexed campfire set, per dimension.
     *
     * <p>Campfires are indexed as they load and as they are placed, keyed by
     * chunk so that {@link #dropChunk} can shed an entire chunk's worth in one go.
     */
    static final class Campfires {
        /** level → (chunk key → packed BlockPos set). WeakHashMap so dead levels vanish. */
        private static final Map<ServerLevel,
                Long2ObjectOpenHashMap<LongOpenHashSet>>
                BY_CHUNK = new WeakHashMap<>();

        static void add(ServerLevel level, BlockPos pos) {
            // Chunk coordinates by arithmetic shift, which floors: x = -1 gives chunk -1, x = 16
            // gives chunk 1. This must build the same key that dropChunk removes.
            long key = ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            BY_CHUNK.computeIfAbsent(level, l -> new Long2ObjectOpenHashMap<>())
                    .computeIfAbsent(key, k -> new LongOpenHashSet())
                    .add(pos.m_121878_());
        }

        static void dropChunk(ServerLevel level, ChunkPos cp) {
            var map = BY_CHUNK.get(level);
            if (map != null) map.remove(cp.m_45588_());
        }

        static void clear(ServerLevel level) {
            BY_CHUNK.remove(level);
        }

        /** Lit campfires that are not open to the sky add smoke to the space above them. */
        static void smoke(ServerLevel level) {
            var map = BY_CHUNK.get(level);
            if (map == null || map.isEmpty()) return;
            // The outer collection is copied; each chunk's set is walked directly, so removals go
            // through its iterator.
            for (var set : new ArrayList<>(map.values())) {
                var it = set.iterator();
                while (it.hasNext()) {
                    BlockPos p = BlockPos.m_122022_(it.nextLong());
                    // Positions in unloaded chunks stay indexed but are skipped.
                    if (!level.m_46749_(p)) continue;
                    BlockState s = level.m_8055_(p);
                    if (!(s.m_60734_() instanceof CampfireBlock) || !s.m_61143_(CampfireBlock.f_51227_)) continue;
                    var up = p.m_7494_();
                    // Campfires open to the sky add no room smoke.
                    if (SmokeField.sky(level, up)) continue;
                    // A soul campfire gives less smoke than a campfire.
                    float amount = s.m_60713_(Blocks.f_50684_) ? 0.35f : 0.6f;
                    if (s.m_61143_(CampfireBlock.f_51228_)) amount *= 2f; // signal fires smoke twice as much
                    SmokeField.add(level, up, amount);
                }
            }
        }

        /**
         * Roll the dice on every recorded campfire. Drops positions that are no
         * longer campfires as it goes.
         */
        static void check(ServerLevel level) {
            var map = BY_CHUNK.get(level);
            if (map == null || map.isEmpty()) return;

            var rng = level.f_46441_;
            for (var set : new ArrayList<>(map.values())) {
                var it = set.iterator();
                while (it.hasNext()) {
                    BlockPos p = BlockPos.m_122022_(it.nextLong());
                    // Skip unless the 5×5 area at this height is loaded, so the 3×3 ring tried
                    // below lies in loaded chunks.
                    if (!level.m_46832_(p.m_7918_(-2, 0, -2), p.m_7918_(2, 0, 2))) continue;
                    BlockState state = level.m_8055_(p);
                    if (!(state.m_60734_() instanceof CampfireBlock)) {
                        // Only the spread check prunes stale positions; the smoke pass merely
                        // skips them.
                        it.remove(); // no longer a campfire
                        continue;
                    }
                    if (!state.m_61143_(CampfireBlock.f_51227_)) continue;     // snuffed ones do not spread
                    if (level.m_46758_(p.m_7494_())) continue;

                    double conditions = FireLogic.conditions(level, p);
                    // Each neighbouring cell catches with a 3% chance, scaled by conditions.
                    double chance = 0.03 * conditions;

                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            if (dx == 0 && dz == 0) continue;
                            // Each of the 8 neighbours is rolled on its own. With conditions 1.0
                            // that is 3% each, about 0.24 new fires per campfire per check.
                            // Conditions of 0 give none; 34 or more makes every roll succeed.
                            if (rng.m_188500_() >= chance) continue;
                            ignite(level, p.m_7918_(dx, 0, dz));
                        }
                    }
                }
            }
        }

        private static void ignite(ServerLevel level, BlockPos cell) {
            BlockState cur = level.m_8055_(cell);
            WildfireBlock wildfire = (WildfireBlock) FireRegistry.WILDFIRE.get();

            // A free cell: only catch if it actually has fuel to offer.
            boolean blank = cur.m_60795_() || (cur.m_247087_() && cur.m_60819_().m_76178_());
            // Air, or a replaceable block holding no fluid, is treated as a free cell.
            if (blank) {
                boolean fuel = FireLogic.isFuel(cur)
                        || FireLogic.isFuel(level.m_8055_(cell.m_7495_()))
                        || FireLogic.hasFuelAround(level, cell);
                if (!fuel) return;
                BlockState fire = wildfire.stateFor(level, cell, 0);
                if (fire.m_60710_(level, cell)) level.m_7731_(cell, fire, 3);
                return;
            }

            // An occupied cell only catches if it is fuel, and then on top,
            // where there is air above it.
            if (!FireLogic.isFuel(cur)) return;
            BlockPos above = cell.m_7494_();
            // Fire on fuel only goes on top, and only into air.
            if (!level.m_8055_(above).m_60795_()) return;
            BlockState fire = wildfire.stateFor(level, above, 0);
            if (fire.m_60710_(level, above)) level.m_7731_(above, fire, 3);
        }
    }
}
