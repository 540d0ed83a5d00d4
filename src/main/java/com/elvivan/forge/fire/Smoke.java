package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Open-air smoke as a set of individual drifting puffs.
 *
 * Each puff has a position and a density of its own. Puffs drift downwind,
 * ease toward a hover height above the ground beneath them and thin out over
 * time until they are dropped. Indoor smoke is handled by {@link SmokeField}.
 *
 * Density is only read at a point; nothing places a block.
 */
public final class Smoke {
    private Smoke() {}

    /** A drifting parcel of smoke. Its density is its opacity. */
    static final class Puff {
        double x, y, z;
        float density;

        Puff(double x, double y, double z, float density) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.density = density;
        }

        /** Horizontal radius: density sets how wide and opaque it is. */
        double radius() {
            // Density 0 gives radius 1.2; density 4 gives 1.2 + 2 * 0.9 = 3.0; at the MAX_DENSITY
            // of 12 it is about 4.32.
            return 1.2 + Math.sqrt(density) * 0.9;
        }
    }

    // Bounded so a sustained fire cannot grow without limit. When full, the
    // thinnest puff is recycled, so fire keeps fuelling the plume.
    private static final int MAX_PUFFS = 320;
    /**
     * Accretion and recycling clamp to this; a newly created puff starts at the raw amount.
     */
    private static final float MAX_DENSITY = 12.0f;

    /**
     * Keyed weakly by level, so a level's puffs go once nothing else holds that level.
     */
    private static final Map<ServerLevel, List<Puff>> PUFFS = new WeakHashMap<>();

    static List<Puff> puffs(ServerLevel level) {
        return PUFFS.computeIfAbsent(level, l -> new ArrayList<>());
    }

    // ---- Feeding: fire emits ---------------------------------------------

    /**
     * Adds smoke at a cell. Under open sky it becomes a free puff, so it rises
     * and blows; inside, half the amount goes to the confined field instead.
     */
    public static void add(ServerLevel level, BlockPos pos, float amount) {
        // Only a loaded cell below the heightmap counts as indoors; anything else becomes a free
        // puff.
        if (level.m_46749_(pos) && !SmokeField.sky(level, pos)) {
            SmokeField.add(level, pos, amount * 0.5f);
            return;
        }
        addPuff(level, pos, amount);
    }

    /**
     * Deposits density into the plume at a cell. Nearby mass accretes onto the
     * nearest puff within three blocks so a plume stays a handful of large
     * puffs, and once the cap is full the faintest puff is reused rather than
     * new ones forming.
     */
    static void addPuff(ServerLevel level, BlockPos pos, float amount) {
        List<Puff> list = puffs(level);
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 1.0;
        double z = pos.m_123343_() + 0.5;

        Puff best = null;
        // Search within three blocks. Vertical distance counts at half weight, so a puff up to six
        // blocks straight above still captures the smoke.
        double bestD = 3.0 * 3.0;
        for (Puff p : list) {
            double d = (p.x - x) * (p.x - x) + (p.z - z) * (p.z - z)
                     + (p.y - y) * (p.y - y) * 0.25;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        if (best != null) {
            // Accretion leaves the puff where it is; only its density grows.
            best.density = Math.min(MAX_DENSITY, best.density + amount);
            return;
        }
        if (list.size() < MAX_PUFFS) {
            list.add(new Puff(x, y, z, amount));
            return;
        }
        // Cap reached and no puff nearby: the faintest puff is moved here and keeps its leftover
        // density.
        Puff thin = list.get(0);
        for (Puff p : list) {
            if (p.density < thin.density) thin = p;
        }
        thin.x = x;
        thin.y = y;
        thin.z = z;
        thin.density = Math.min(MAX_DENSITY, thin.density + amount);
    }

    // ---- Simulation -------------------------------------------------------

    static void update(ServerLevel level, boolean draw) {
        // The confined indoor field is updated first.
        SmokeField.update(level, draw);

        // get rather than puffs(), so an update never creates an entry for a level with no smoke.
        List<Puff> list = PUFFS.get(level);
        if (list == null || list.isEmpty()) return;

        Direction wind = Wind.direction(level);
        double strength = Wind.strength(level);
        // Unit step of the wind direction times a strength of 0.4 to 1.0.
        double wx = wind.m_122429_() * strength;
        double wz = wind.m_122431_() * strength;

        Iterator<Puff> it = list.iterator();
        while (it.hasNext()) {
            Puff p = it.next();
            // floor, not a cast, so negative coordinates land in the right block.
            int bx = (int) Math.floor(p.x);
            int bz = (int) Math.floor(p.z);

            // On an unloaded chunk the ground below cannot be found; drop the
            // puff rather than let it hover against an empty column.
            if (!level.m_7232_(bx >> 4, bz >> 4)) {
                it.remove();
                continue;
            }

            // Heavy puffs move reluctantly; all are pushed downwind.
            double heavy = 1.0 + p.density * 0.18;
            p.x += wx * 0.35 / heavy;
            p.z += wz * 0.35 / heavy;

            // Ease toward a target height above the ground beneath; denser
            // puffs hover lower.
            int ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, bx, bz);
            // Density 0 hovers 5.2 above ground; density 10 hovers about 1.77.
            double hover = 1.2 + 4.0 / (1.0 + p.density * 0.6);
            double targetY = ground + hover;
            // Closes a quarter of the gap each tick, so height changes smoothly over steps and
            // cliffs.
            p.y += (targetY - p.y) * 0.25;

            // Dissipation: a fixed loss plus a share of the density, more in rain.
            p.density -= 0.035f + p.density * 0.006f;
            if (level.m_46471_()) p.density -= 0.05f;

            if (p.density <= 0.05f) it.remove();
        }

        // Drawn after removals, so only surviving puffs show.
        if (draw) draw(level, list, wx, wz);
    }

    /** A few particles per puff near players, scaled to its density. */
    private static void draw(ServerLevel level, List<Puff> list, double wx, double wz) {
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;
        // One budget covers all puffs this update, so the list order decides which puffs draw when
        // it runs out.
        int budget = SrmForgeConfig.SMOKE_PARTICLES.get();
        RandomSource random = level.f_46441_;
        for (Puff p : list) {
            if (budget <= 0) return;
            boolean near = false;
            for (ServerPlayer pl : players) {
                // Squared distance: 1024 means within 32 blocks.
                if (pl.m_20275_(p.x, p.y, p.z) < 1024.0) { near = true; break; }
            }
            if (!near) continue;

            // Density below 3 draws 1 particle, below 6 draws 2, otherwise 3.
            int n = Math.min(3, 1 + (int) (p.density / 3.0f));
            double rad = p.radius();
            for (int i = 0; i < n && budget > 0; i++, budget--) {
                double ox = (random.m_188500_() * 2.0 - 1.0) * rad;
                double oz = (random.m_188500_() * 2.0 - 1.0) * rad;
                double oy = random.m_188500_() * Math.min(2.0, rad * 0.5);
                // Dense puffs use the heavier particle and rise more slowly;
                // both kinds drift on the wind.
                boolean thick = p.density >= 2.0f;
                // With a count of 0 the three offsets act as the particle's motion, scaled by the
                // final 1.0.
                level.m_8767_(
                    thick ? ParticleTypes.f_123777_ : ParticleTypes.f_123755_,
                    p.x + ox, p.y + oy, p.z + oz,
                    0, wx * 0.035, thick ? 0.004 : 0.02, wz * 0.035, 1.0);
            }
        }
    }

    // ---- Queries ----------------------------------------------------------

    /**
     * Smoke density near a point: the larger of four times the confined field
     * value and the strongest puff covering the point.
     */
    public static float densityAt(ServerLevel level, Vec3 at) {
        // The field value is capped at FULL, so it contributes at most 4.
        float best = SmokeField.at(level, at) * 4.0f;

        List<Puff> list = PUFFS.get(level);
        if (list == null) return best;
        for (Puff p : list) {
            double rad = p.radius();
            double dx = p.x - at.f_82479_;
            double dz = p.z - at.f_82481_;
            double dy = p.y - at.f_82480_;
            // Cheap vertical reject before the horizontal distance test.
            if (Math.abs(dy) > rad + 1.0) continue;
            double d2 = dx * dx + dz * dz;
            if (d2 > rad * rad) continue;
            // Full strength at the core fading toward the rim.
            float here = (float) (p.density * (1.0 - Math.sqrt(d2) / rad * 0.5));
            if (here > best) best = here;
        }
        return best;
    }

    /**
     * Drops both the puffs and the indoor field for the level.
     */
    static void clear(ServerLevel level) {
        PUFFS.remove(level);
        SmokeField.clear(level);
    }
}
