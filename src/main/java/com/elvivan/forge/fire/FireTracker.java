package com.elvivan.forge.fire;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Positions of live fire blocks per level, so they can be counted without
 * scanning the world.
 *
 * Weak keys, so a discarded ServerLevel drops its set with it.
 */
public final class FireTracker {

    private FireTracker() {
    }

    private static final Map<ServerLevel, LongOpenHashSet> FIRES = new WeakHashMap<>();

    static void add(ServerLevel level, BlockPos pos) {
        // Positions are packed into longs, so duplicates collapse and count gives distinct
        // positions.
        FIRES.computeIfAbsent(level, l -> new LongOpenHashSet()).add(pos.m_121878_());
    }

    static void remove(ServerLevel level, BlockPos pos) {
        LongOpenHashSet s = FIRES.get(level);
        // An unknown level is ignored; no set gets created.
        if (s != null) s.remove(pos.m_121878_());
    }

    public static int count(ServerLevel level) {
        LongOpenHashSet s = FIRES.get(level);
        return s == null ? 0 : s.size();
    }

    static void clear(ServerLevel level) {
        FIRES.remove(level);
    }
}
