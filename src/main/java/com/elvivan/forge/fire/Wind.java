package com.elvivan.forge.fire;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

/**
 * One steady wind per Minecraft day, shared by everything that drifts. It is
 * a deterministic function of the world seed and the day number, so every
 * system agrees on it without storing anything.
 */
public final class Wind {
    private Wind() {}

    private static long day(ServerLevel level) {
        // 24000 ticks per day, so the wind changes only at day boundaries.
        return level.m_46467_() / 24000L;
    }

    private static long hash(ServerLevel level) {
        // Seed and day are mixed so consecutive days give unrelated values.
        long z = level.m_7328_() ^ (day(level) * 0x9E3779B97F4A7C15L);
        z ^= z >>> 31;
        z *= 0xBF58476D1CE4E5B9L;
        return z ^ (z >>> 29);
    }

    public static Direction direction(ServerLevel level) {
        // floorMod keeps the index in 0..3 for a negative hash.
        return Direction.m_122407_((int) Math.floorMod(hash(level), 4L));
    }

    /** Wind strength for the day, between 0.4 and 1.0. */
    public static double strength(ServerLevel level) {
        // Bits 8 to 15 give 0..255, which maps onto 0.4..1.0.
        return 0.4 + ((hash(level) >>> 8) & 0xFF) / 255.0 * 0.6;
    }
}
