package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Stand-in for Minecraft (not the real API): a level's saved data by name, written into its world's save. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

    /** The data under the name: loaded from the save if it is there, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            CompoundTag tag = saved.get(name);
            d = tag != null ? load.apply(tag.m_128469_("data")) : create.get();
            cache.put(name, d);
        }
        return (T) d;
    }

    /** Writes every changed piece of data into the save. */
    public void save() {
        cache.forEach((name, d) -> {
            if (!d.m_77764_()) return;
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", d.m_7176_(new CompoundTag()));
            saved.put(name, tag);
            d.m_77760_(false);
        });
    }
}
