package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2FloatMap;
import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Smoke that lives indoors: a confined layer of density per block.
 *
 * Each tick smoke climbs into open cells above, spreads sideways into thinner
 * neighbours, thick smoke sinks a little, and everything slowly clears. Under
 * open sky most of a cell vents out as a free puff in {@link Smoke}. Passable
 * blocks such as open doors let it through.
 */
public final class SmokeField {
    private SmokeField() {}

    /**
     * Reads are capped here, and climbing fills a cell above only up to this.
     */
    static final float FULL = 1.0f;

    /**
     * Stored density may exceed FULL up to this, so thick cells keep extra mass to spread.
     */
    static final float MAX = 2.0f;

    private static final float SPILL = 0.6f;
    private static final int MAX_CELLS = 8000;

    private static final Map<ServerLevel, Long2FloatOpenHashMap> FIELDS = new WeakHashMap<>();

    static Long2FloatOpenHashMap field(ServerLevel level) {
        return FIELDS.computeIfAbsent(level, l -> new Long2FloatOpenHashMap());
    }

    // ---- Feeding ----------------------------------------------------------

    /**
     * Adds density to a cell's indoor layer, capped at MAX. New cells are
     * refused once MAX_CELLS are in use.
     */
    public static void add(ServerLevel level, BlockPos pos, float amount) {
        if (amount <= 0f) return;
        Long2FloatOpenHashMap f = field(level);
        long k = pos.m_121878_();
        // A cell already present still accepts more at the cap; only new cells are refused.
        if (!f.containsKey(k) && f.size() >= MAX_CELLS) return;
        // An absent key reads as 0, so the first deposit starts from zero.
        f.put(k, Math.min(MAX, f.get(k) + amount));
    }

    // ---- Queries ----------------------------------------------------------

    /** Field density at the block containing a point, capped at FULL. */
    public static float at(ServerLevel level, Vec3 p) {
        Long2FloatOpenHashMap f = FIELDS.get(level);
        if (f == null || f.isEmpty()) return 0f;
        return Math.min(FULL, f.get(BlockPos.m_274446_(p).m_121878_()));
    }

    // ---- Physics ----------------------------------------------------------

    /** True at or above the motion-blocking heightmap, i.e. under open sky. */
    public static boolean sky(ServerLevel level, BlockPos pos) {
        return pos.m_123342_() >= level.m_6924_(
            Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    /** Whether smoke can occupy a block. */
    static boolean passable(ServerLevel level, BlockPos pos, BlockState s) {
        if (s.m_60795_()) return true;
        // Any cell holding a fluid blocks smoke.
        if (!s.m_60819_().m_76178_()) return false; // water, lava
        if (s.m_204336_(BlockTags.f_13035_)) return true;
        if (s.m_60734_() instanceof WildfireBlock) return true;
        if (s.m_60734_() instanceof DoorBlock)
            return s.m_61143_(DoorBlock.f_52727_);
        if (s.m_60734_() instanceof TrapDoorBlock)
            return s.m_61143_(TrapDoorBlock.f_57514_);
        // Fence gates always let smoke through.
        if (s.m_60734_() instanceof FenceGateBlock) return true;
        if (s.m_60734_() instanceof IronBarsBlock)
            return s.m_60713_(Blocks.f_50183_);
        return !s.m_60838_(level, pos);
    }

    static void update(ServerLevel level, boolean draw) {
        Long2FloatOpenHashMap cur = FIELDS.get(level);
        if (cur == null || cur.isEmpty()) return;

        // Reads come from the snapshot cur and writes go to next, so iteration order does not
        // matter and smoke moved this tick is not moved again.
        Long2FloatOpenHashMap next = new Long2FloatOpenHashMap(cur.size() + 16);
        // An absent key reads as 0, which means not yet checked.
        Long2ByteOpenHashMap passCache = new Long2ByteOpenHashMap(); // 1 open, 2 blocked
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        boolean rain = level.m_46471_();

        for (Long2FloatMap.Entry e : cur.long2FloatEntrySet()) {
            long key = e.getLongKey();
            float amount = e.getFloatValue();
            BlockPos pos = BlockPos.m_122022_(key);

            // Cells in unloaded chunks are not simulated and are dropped.
            if (!level.m_46749_(pos)) continue;

            // A blocked cell pushes all its smoke up if the cell above is
            // open; otherwise the smoke is lost.
            if (!open(level, pos, passCache)) {
                // Smoke in a blocked cell moves up whole, with no cap or clearance.
                BlockPos up = pos.m_7494_();
                if (open(level, up, passCache))
                    next.addTo(up.m_121878_(), amount);
                continue;
            }

            // Under open sky most of the smoke vents out.
            if (sky(level, pos)) {
                // Amount 1.0 vents 0.6, the puff gets 1.2, and the cell keeps 0.38, or 0.33 in
                // rain.
                float vent = amount * 0.6f;
                // Smoke venting out the open top still builds a visible column.
                // Indoor emission is halved in Smoke.add, so a free puff here
                // is worth twice the vented density.
                if (vent > 0.03f)
                    Smoke.addPuff(level, pos, vent * 2.0f);
                // This may go negative. Every later step needs a positive amount, so the cell is
                // then dropped.
                amount -= vent + 0.02f;
                // Rain scrubs out more of it.
                if (rain) amount -= 0.05f;
            }

            BlockPos up = pos.m_7494_();
            if (amount > 0f && open(level, up, passCache)) {
                // Room is read from the snapshot, so inflows already added this tick are not
                // counted. The clamp to MAX after the loop bounds any overfill.
                float room = FULL - cur.get(up.m_121878_());
                // Amount 0.5 under a cell at 0.8: room 0.2, so min(0.35, 0.2) = 0.2 climbs.
                float spill = Math.min(amount * 0.7f, Math.max(0f, room));
                if (spill > 0f) {
                    next.addTo(up.m_121878_(), spill);
                    amount -= spill;
                }
            }

            if (amount > 0.01f) {
                // Spread sideways into thinner open neighbours, measured
                // against this tick's snapshot.
                float start = amount;
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    cursor.m_122159_(pos, d);
                    float neighbourAmount = cur.get(cursor.m_121878_());
                    if (neighbourAmount >= start) continue;
                    if (!open(level, cursor, passCache)) continue;
                    float flow = (start - neighbourAmount) * 0.12f;
                    next.addTo(cursor.m_121878_(), flow);
                    amount -= flow;
                }
            }

            // Thick smoke sinks into a thinner open cell below.
            if (amount > 0.6f) {
                BlockPos down = pos.m_7495_();
                float downAmount = cur.get(down.m_121878_());
                if (downAmount < amount && open(level, down, passCache)) {
                    float flow = Math.min((amount - 0.6f) * 0.35f,
                        (amount - downAmount) * 0.5f);
                    next.addTo(down.m_121878_(), flow);
                    amount -= flow;
                }
            }

            // Amount 1.0 loses 0.002 per tick; the fixed part finishes off faint cells.
            amount -= amount * 0.0015f + 0.0005f; // passive clearance
            if (amount > 0.008f) next.addTo(key, amount);
        }

        // Merged inflows can pass MAX or sit below the floor, so the field is cleaned after the
        // loop.
        ObjectIterator<Long2FloatMap.Entry> nextIt = next.long2FloatEntrySet().fastIterator();
        while (nextIt.hasNext()) {
            Long2FloatMap.Entry e = nextIt.next();
            if (e.getFloatValue() <= 0.008f) nextIt.remove();
            else if (e.getFloatValue() > MAX) e.setValue(MAX);
        }
        if (next.size() > MAX_CELLS) {
            // Evict the faintest cells, doubling the cut until the field fits.
            for (float cut = 0.05f; next.size() > MAX_CELLS && cut < FULL; cut *= 2f) {
                float threshold = cut;
                next.long2FloatEntrySet().removeIf(en -> en.getFloatValue() < threshold);
            }
        }
        FIELDS.put(level, next);

        if (draw) draw(level, next);
    }

    private static boolean open(ServerLevel level, BlockPos pos, Long2ByteOpenHashMap cache) {
        long k = pos.m_121878_();
        byte v = cache.get(k);
        if (v == 0) {
            // An unloaded cell counts as blocked.
            v = level.m_46749_(pos) && passable(level, pos, level.m_8055_(pos)) ? (byte) 1 : (byte) 2;
            cache.put(k, v);
        }
        return v == 1;
    }

    /** Wispy player-visible drift; opacity follows the cell's density. */
    private static void draw(ServerLevel level, Long2FloatOpenHashMap f) {
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;
        int budget = SrmForgeConfig.SMOKE_PARTICLES.get();
        RandomSource random = level.f_46441_;
        for (Long2FloatMap.Entry e : f.long2FloatEntrySet()) {
            if (budget <= 0) return;
            float amount = Math.min(FULL, e.getFloatValue());
            if (amount < 0.08f) continue;
            // Fuller cells draw more often.
            if (random.m_188501_() > amount * 0.5f) continue;
            BlockPos p = BlockPos.m_122022_(e.getLongKey());
            boolean near = false;
            for (ServerPlayer pl : players) {
                // Squared distance: 576 means within 24 blocks.
                if (pl.m_20275_(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5) < 576.0) {
                    near = true;
                    break;
                }
            }
            if (!near) continue;
            budget--;
            double x = p.m_123341_() + random.m_188500_();
            double y = p.m_123342_() + random.m_188500_();
            double z = p.m_123343_() + random.m_188500_();
            // With a count of 0 the offsets act as the particle's motion.
            level.m_8767_(
                amount > 0.35f ? ParticleTypes.f_123777_ : ParticleTypes.f_123762_,
                x, y, z, 0,
                (random.m_188500_() - 0.5) * 0.01, 0.002, (random.m_188500_() - 0.5) * 0.01,
                1.0);
        }
    }

    static void clear(ServerLevel level) {
        FIELDS.remove(level);
    }
}
