/*
 * Keeps, for each level, a saved map from a packed chunk key to the game time that chunk last
 * burned. The map is stored as two parallel long arrays. mark records a burn, and daysSince turns
 * the stored time into days. Both fetch the instance through get, which loads it from storage or
 * creates an empty one, and both mark it dirty after writing.
 */
package com.elvivan.forge.fire;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/** Game time at which each chunk last burned, saved per level. */
public class BurnScars extends SavedData {
    private static final String NAME = "srmforge_burn_scars";

    /**
     * The key is the packed chunk coordinate and the value is the game time in ticks.
     */
    private final Long2LongOpenHashMap burned = new Long2LongOpenHashMap();

    static BurnScars get(ServerLevel level) {
        return level.m_8895_().m_164861_(BurnScars::load, BurnScars::new, NAME);
    }

    static void mark(ServerLevel level, BlockPos pos) {
        BurnScars s = get(level);
        // The shift by 4 floors toward negative infinity, so block x = -1 falls in chunk -1, not
        // chunk 0.
        s.burned.put(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4), level.m_46467_());
        s.m_77762_();
    }

    /** Days since this chunk last burned; fresh chunks start their clock now. */
    static double daysSince(ServerLevel level, BlockPos pos) {
        BurnScars s = get(level);
        long key = ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        // A chunk with no record is stamped with the current time and reports 0. Its clock
        // therefore starts at the first query, not at an actual burn.
        if (!s.burned.containsKey(key)) {
            s.burned.put(key, level.m_46467_());
            s.m_77762_();
            return 0;
        }
        // One day is 24000 ticks, so 36000 elapsed ticks gives 1.5.
        return (level.m_46467_() - s.burned.get(key)) / 24000.0;
    }

    private static BurnScars load(CompoundTag tag) {
        BurnScars s = new BurnScars();
        long[] chunks = tag.m_128467_("Chunks");
        long[] times = tag.m_128467_("Times");
        // Only index pairs up to the shorter array are loaded; surplus entries in the longer one
        // are dropped.
        for (int i = 0; i < Math.min(chunks.length, times.length); i++) {
            s.burned.put(chunks[i], times[i]);
        }
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        long[] chunks = new long[burned.size()];
        long[] times = new long[burned.size()];
        int i = 0;
        // Keys and times are written in the same pass, so index i pairs a chunk with its time on
        // reload.
        for (Long2LongMap.Entry e : burned.long2LongEntrySet()) {
            chunks[i] = e.getLongKey();
            times[i++] = e.getLongValue();
        }
        tag.m_128365_("Chunks", new LongArrayTag(chunks));
        tag.m_128365_("Times", new LongArrayTag(times));
        return tag;
    }
}
