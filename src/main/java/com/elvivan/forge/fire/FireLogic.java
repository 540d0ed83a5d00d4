package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Wildfire behaviour:
 *
 *   CATCH  open cells next to fuel can catch, so a ground fire walks
 *          through dry grass, pushed by wind and helped uphill.
 *   BURN   burning fuel gets <b>consumed</b>: logs char, grass turns into
 *          scorched earth, solid flammable blocks become charred timber.
 *   DIE    rain puts fire out, fuel runs out, old fire burns out.
 *
 * How hard all of this runs is set by {@link #conditions}: biome dryness
 * times the season.
 */
public final class FireLogic {

    /** Speed factor: the base burn-step delay is divided by it. */
    public static final double SPEED = 1.6;

    /**
     * Static helpers only; never instantiated.
     */
    private FireLogic() {
    }

    public static boolean isGroundFuel(BlockState s) {
        return s.m_60713_(Blocks.f_50440_) || s.m_60713_(Blocks.f_50599_);
    }

    /**
     * How flammable the block is, read without a world. Waterlogged blocks and
     * blocks whose lookup fails count as 0.
     */
    private static int flammability(BlockState s) {
        if (s.m_61138_(BlockStateProperties.f_61362_) && s.m_61143_(BlockStateProperties.f_61362_)) {
            return 0;
        }
        try {
            // Read against an empty world at the origin, so the value cannot depend on real
            // neighbours, and any exception yields 0 instead of aborting the tick.
            return s.getFlammability(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_, Direction.UP);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * How readily fire spreads onto the block, read without a world. Waterlogged
     * blocks and blocks whose lookup fails count as 0.
     */
    private static int hotness(BlockState s) {
        if (s.m_61138_(BlockStateProperties.f_61362_) && s.m_61143_(BlockStateProperties.f_61362_)) {
            return 0;
        }
        try {
            return s.getFireSpreadSpeed(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_, Direction.UP);
        } catch (Throwable t) {
            return 0;
        }
    }

    /** Can flame catch this at all? */
    public static boolean isFuel(BlockState s) {
        // Fire and the burnt results are never fuel, so a scar cannot be burned again.
        if (s.m_60795_() || s.m_60734_() instanceof WildfireBlock) return false;
        if (s.m_60713_(FireRegistry.CHARRED_TIMBER.get()) || s.m_60713_(FireRegistry.CHARRED_LOG.get())
                || s.m_60713_(FireRegistry.SCORCHED_EARTH.get())) return false;
        // Ground fuel counts even if its flammability reads 0.
        if (isGroundFuel(s)) return true;
        return flammability(s) > 0;
    }

    static int catchOdds(BlockState s) {
        // Ground fuel uses fixed odds here and in burnOdds (45 to catch, 60 to burn), whatever the
        // block reports.
        if (isGroundFuel(s)) return 45;
        return isFuel(s) ? hotness(s) : 0;
    }

    static int burnOdds(BlockState s) {
        if (isGroundFuel(s)) return 60;
        return isFuel(s) ? flammability(s) : 0;
    }

    /** Whether any of the six neighbouring blocks is fuel. */
    public static boolean hasFuelAround(LevelReader level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (isFuel(level.m_8055_(pos.m_121945_(d)))) return true;
        }
        return false;
    }

    /**
     * Highest catch odds of the six neighbours, or 0 when none is fuel; this is the base odds for
     * creeping into an open cell.
     */
    private static int bestCatchAround(LevelReader level, BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, catchOdds(level.m_8055_(pos.m_121945_(d))));
        }
        return best;
    }

    /** Ticks until the next burn step: 60-79 ticks scaled down by {@link #SPEED}. */
    public static int nextDelay(RandomSource r) {
        // Worked: 60/1.6 rounds to 38 and 79/1.6 to 49, so steps come every 38 to 49 ticks.
        return (int) Math.round((60 + r.m_188503_(20)) / SPEED);
    }

    /**
     * Order matters: budget, survival, rain, conditions and fuel are checked before any spreading,
     * and aging and rescheduling come last.
     */
    static void tick(WildfireBlock block, BlockState state, ServerLevel level, BlockPos pos, RandomSource r) {
        // Over budget this tick: try again shortly, with jitter.
        if (!FireBudget.take()) {
            // Retries in 10 to 29 ticks without aging the fire.
            level.m_186460_(pos, block, 10 + r.m_188503_(20));
            return;
        }
        // A fire whose state no longer passes the check used before placement is removed silently,
        // without smoke.
        if (!state.m_60710_(level, pos)) {
            level.m_7471_(pos, false);
            return;
        }

        // doFireTick
        boolean spreads = level.m_46469_().m_46207_(GameRules.f_46131_);

        int age = state.m_61143_(WildfireBlock.AGE);

        // RAIN: fire exposed to rain may go out.
        if (level.m_46471_() && (level.m_46758_(pos) || level.m_46758_(pos.m_7494_()))
                && r.m_188501_() < (level.m_46470_() ? 0.8f : 0.45f)) {
            // Only a rain-exposed cell or the cell above it is checked; the chance is 0.8 when the
            // second weather check holds, else 0.45.
            extinguish(level, pos, false);
            return;
        }

        // CONDITIONS decide every cycle how alive this fire is allowed to be.
        double cond = conditions(level, pos);
        // Only a biome factor of 0 gets here, since the smallest other product is 0.35 × 0.4 =
        // 0.14. Fires of age 0 to 2 survive it for a step or two.
        if (cond <= 0.05 && age > 2) {
            extinguish(level, pos, false);
            return;
        }

        // A fire source below counts as fuel and stops aging, so such a fire never burns out by
        // age.
        boolean source = level.m_8055_(pos.m_7495_()).isFireSource(level, pos.m_7495_(), Direction.UP);
        boolean fuel = source || hasFuelAround(level, pos) || isFuel(level.m_8055_(pos.m_7495_()));

        // A tile with no fuel goes out once it is past its first few stages.
        if (!fuel && age >= 3) {
            level.m_7471_(pos, false);
            return;
        }

        // Puffs 1.2 with fuel, 0.6 without.
        Smoke.add(level, pos, 0.6f + (fuel ? 0.6f : 0));

        if (spreads) {
            // The config factor scales both consuming and creeping.
            double mult = SrmForgeConfig.FIRE_SPREAD.get();
            boolean heavy = false;

            // 1) CONSUME FUEL on all six sides.
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_121945_(d);
                BlockState ns = level.m_8055_(np);
                int odds = burnOdds(ns);
                if (odds <= 0) continue;
                // Logs mark this fire as heavy, which halves its aging speed below.
                if (ns.m_204336_(BlockTags.f_13106_)) heavy = true;
                // Worked: odds 60 at cond 1.0 and factor 1.0 gives 0.6 × 0.15 = 0.09 per side per
                // step.
                double chance = odds / 100.0
                        * 0.15 * cond
                        * mult;
                if (r.m_188500_() < chance) {
                    burn(level, np, ns, r, age);
                }
            }
            // Ground fire scorches the grass it sits on.
            BlockPos below = pos.m_7495_();
            BlockState bs = level.m_8055_(below);
            // The cell below is also in the six-side loop, so grass there can be consumed either
            // way; both leave scorched earth.
            if (isGroundFuel(bs) && r.m_188500_() < 0.12 * cond) {
                BurnScars.mark(level, below);
                level.m_7731_(below, FireRegistry.SCORCHED_EARTH.get().m_49966_(), 3);
            }

            // 2) CREEP THROUGH DRY FUEL: a few random nearby cells, more in drier
            // conditions, often pushed downwind.
            Direction wind = Wind.direction(level);
            // Worked: a dry biome in mid summer gives 1.6 × 1.45 = 2.32, so 4 tries; a plain biome
            // in mid autumn gets 2.
            int tries = 2 + (cond > 1.2 ? 1 : 0) + (cond > 1.6 ? 1 : 0);
            for (int i = 0; i < tries; i++) {
                int dx = r.m_188503_(3) - 1;
                int dz = r.m_188503_(3) - 1;
                // dy runs from -1 to 2, so upward targets are drawn more often.
                int dy = r.m_188503_(4) - 1;
                if (r.m_188501_() < 0.55f) {
                    // With the push, dx and dz can reach 3 cells out along the wind.
                    dx += wind.m_122429_() * (1 + r.m_188503_(2));
                    dz += wind.m_122431_() * (1 + r.m_188503_(2));
                }
                if (dx == 0 && dy == 0 && dz == 0) continue;
                BlockPos t = pos.m_7918_(dx, dy, dz);
                if (!level.m_46749_(t)) continue;
                BlockState ts = level.m_8055_(t);
                // A cell already holding wildfire is not open, so creeping never resets an
                // existing fire's age.
                boolean open = ts.m_60795_() || (ts.m_247087_() && ts.m_60819_().m_76178_()
                        && !(ts.m_60734_() instanceof WildfireBlock));
                // Rain-exposed cells never catch, matching the rain check above.
                if (!open || level.m_46758_(t)) continue;
                int c = bestCatchAround(level, t);
                // A bush can be replaced by the fire, so its own catch odds count too.
                if (ts.m_60734_() instanceof BushBlock) c = Math.max(c, catchOdds(ts));
                if (c <= 0) continue;
                // Downwind on either axis speeds it up, anything else slows it.
                boolean ex = Integer.signum(dx) == wind.m_122429_() && wind.m_122429_() != 0;
                boolean ez = Integer.signum(dz) == wind.m_122431_() && wind.m_122431_() != 0;
                // Worked: wind +x and dx = 2 gives 1.4; dx = -1 with dz = 0 gives 0.8.
                double winds = ex || ez ? 1.4 : 0.8;
                double upslope = dy > 0 ? 1.5 : (dy < 0 ? 0.6 : 1.0);
                // Worked: c 45, cond 1.0, downwind 1.4, level ground, factor 1.0, age 4: 0.45 ×
                // 0.2 × 1.4 / 1.2 = 0.105.
                double p = c / 100.0
                        * 0.2 * cond
                        * winds * upslope
                        * mult
                        / (1.0 + age * 0.05);
                if (r.m_188500_() >= p) continue;
                // A child starts at half its parent's age plus 0 to 2, capped at 15: a parent of
                // age 10 gives 5 to 7.
                BlockState f = ((WildfireBlock) FireRegistry.WILDFIRE.get())
                        .stateFor(level, t, Math.min(15, age / 2 + r.m_188503_(3)));
                if (f.m_60710_(level, t)) {
                    level.m_7731_(t, f, 3);
                }
            }
            // Now and then, nearby animals and villagers flee.
            if (r.m_188503_(6) == 0) panic(level, pos);
            // A wildfire calls for help.
            if (r.m_188503_(8) == 0) FireFighters.call(level, pos);

            if (!source) {
                // With heavy fuel the age rises only on half the steps.
                if (!heavy || r.m_188499_()) age++; // heavy fuel slows the climb
            }
        } else if (!source) {
            age++;
        }

        // Past the last stage the fire burns out.
        if (age > 15) {
            level.m_7471_(pos, false);
            return;
        }

        // Written back every step, even when the age is unchanged.
        level.m_7731_(pos, block.stateFor(level, pos, age), 18);
        level.m_186460_(pos, block, nextDelay(r));
    }

    /** Consume one piece of fuel, and leave the right thing behind. */
    static void burn(ServerLevel level, BlockPos pos, BlockState s, RandomSource r, int age) {
        BurnScars.mark(level, pos);
        BlockState result;
        if (s.m_204336_(BlockTags.f_13106_)) {
            // Logs char in place, keeping their wood type and axis.
            BlockState charred = FireRegistry.CHARRED_LOG.get().m_49966_()
                    .m_61124_(CharredLogBlock.WOOD, CharredLogBlock.Wood.of(s));
            if (s.m_61138_(RotatedPillarBlock.f_55923_)) {
                charred = charred.m_61124_(RotatedPillarBlock.f_55923_, s.m_61143_(RotatedPillarBlock.f_55923_));
            }
            result = charred;
        } else if (isGroundFuel(s)) {
            result = FireRegistry.SCORCHED_EARTH.get().m_49966_();
        } else if (s.m_204336_(BlockTags.f_13035_) || s.m_60734_() instanceof BushBlock || s.m_247087_()) {
            // Leaves, plants and other replaceable blocks: the fire takes their place,
            // or they simply vanish where fire cannot stand.
            WildfireBlock fire = (WildfireBlock) FireRegistry.WILDFIRE.get();
            // The fire that takes the block's place is one stage older, capped at 15.
            BlockState carry = fire.stateFor(level, pos, Math.min(15, age + 1));
            // Where that fire cannot stand, the block is simply removed.
            result = carry.m_60710_(level, pos) ? carry : Blocks.f_50016_.m_49966_();
        } else {
            // Solid construction chars into timber; containers spill their contents first.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof Container c) {
                Containers.m_19002_(level, pos, c);
            }
            result = FireRegistry.CHARRED_TIMBER.get().m_49966_();
        }
        // Runs after the container spill above, which needs the block entity still present.
        if (level.m_7702_(pos) != null) {
            level.m_46747_(pos);
        }
        level.m_7731_(pos, result, 3);
    }

    /** Put out a wildfire block, optionally with the extinguish sound. */
    public static void extinguish(ServerLevel level, BlockPos pos, boolean sound) {
        // Does nothing unless the block is still wildfire, so a repeated call leaves other blocks
        // alone.
        if (!(level.m_8055_(pos).m_60734_() instanceof WildfireBlock)) return;
        level.m_7471_(pos, false);
        if (sound) level.m_46796_(1009, pos, 0);
        Smoke.add(level, pos, 0.8f);
    }

    /**
     * How readily fire burns here: biome dryness, read from biome tags, times
     * the season multiplier.
     */
    static double conditions(ServerLevel level, BlockPos pos) {
        Holder<Biome> b = level.m_204166_(pos);
        double biome = 1.0;
        // Order matters: snowy wins over every other tag, and swamp over wet.
        if (b.m_203656_(Tags.Biomes.IS_SNOWY)) {
            biome = 0.0;
        } else if (b.m_203656_(Tags.Biomes.IS_SWAMP) || b.m_203656_(BiomeTags.f_207610_)) {
            biome = 0.35;
        } else if (b.m_203656_(Tags.Biomes.IS_WET_OVERWORLD)) {
            biome = 0.5;
        } else if (b.m_203656_(BiomeTags.f_215816_) || b.m_203656_(BiomeTags.f_207607_)
                || b.m_203656_(Tags.Biomes.IS_DRY_OVERWORLD)) {
            biome = 1.6;
        }
        // Range: biome 0 to 1.6 times season 0.4 to 1.75, so 0 to 2.8.
        return biome * Season.multiplier(level);
    }

    private static void panic(ServerLevel level, BlockPos fire) {
        List<PathfinderMob> mobs = level.m_6443_(PathfinderMob.class,
                new AABB(fire).m_82400_(12),
                e -> e instanceof Animal || e instanceof AbstractVillager);
        int n = 0;
        for (PathfinderMob m : mobs) {
            // At most 6 mobs are moved per call.
            if (++n > 6) break;
            Vec3 away = m.m_20182_().m_82546_(Vec3.m_82512_(fire));
            // Only the horizontal part counts. A mob right on or above the fire's centre gets a
            // fixed direction, so there is never a zero-length vector to normalise.
            away = new Vec3(away.f_82479_, 0, away.f_82481_);
            if (away.m_82556_() < 0.01) away = new Vec3(1, 0, 0);
            // The target is 14 blocks out horizontally, at the mob's own height.
            Vec3 to = m.m_20182_().m_82549_(away.m_82541_().m_82490_(14));
            m.m_21573_().m_26519_(to.f_82479_, m.m_20186_(), to.f_82481_, 1.7);
        }
    }

    /**
     * Seasonal multiplier from Serene Seasons, looked up reflectively and cached
     * for 200 ticks. Without the mod, or if the lookup fails, it stays at 1.0.
     */
    static final class Season {
        private static Method getState, getSubSeason;
        private static boolean tried;
        private static long cachedAt = -1000;
        private static double cached = 1.0;

        static double multiplier(Level level) {
            long now = level.m_46467_();
            // The cache is static, so every level shares one value for 200 ticks; the start value
            // of -1000 forces a lookup on the first call.
            if (now - cachedAt < 200) return cached;
            cachedAt = now;
            // Reset first, so a failed lookup yields 1.0.
            cached = 1.0;
            try {
                // The class is looked up once; tried stays true even when that fails.
                if (!tried) {
                    tried = true;
                    Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
                    getState = helper.getMethod("getSeasonState", Level.class);
                }
                if (getState == null) return cached;
                Object st = getState.invoke(null, level);
                // Resolved from the first returned object's class and reused afterwards.
                if (getSubSeason == null) getSubSeason = st.getClass().getMethod("getSubSeason");
                // String.valueOf turns a null result into "null", which falls to the default 0.4.
                switch (String.valueOf(getSubSeason.invoke(st))) {
                    case "EARLY_SPRING" -> cached = 0.6;
                    case "MID_SPRING" -> cached = 0.75;
                    case "LATE_SPRING" -> cached = 0.95;
                    case "EARLY_SUMMER" -> cached = 1.2;
                    case "MID_SUMMER" -> cached = 1.45;
                    case "LATE_SUMMER" -> cached = 1.75;
                    case "EARLY_AUTUMN" -> cached = 1.35;
                    case "MID_AUTUMN" -> cached = 1.0;
                    case "LATE_AUTUMN" -> cached = 0.8;
                    default -> cached = 0.4; // winter and anything unknown
                }
            } catch (Throwable t) {
                getState = null; // lookup failed: stay season-free from now on
            }
            return cached;
        }
    }
}
