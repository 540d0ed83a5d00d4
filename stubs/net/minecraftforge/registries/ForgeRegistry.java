package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Stand-in for Forge (not the real API): one registry, mapping ids to objects in registration
 * order, with the tags the server read from the data on the classpath.
 */
public class ForgeRegistry<T> implements IForgeRegistry<T>, Registry<T> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = Collections.synchronizedMap(new LinkedHashMap<>());

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new LinkedHashMap<>();
    /** The item and block registries answer air for an unknown id, as the host's do; the others null. */
    private final boolean airDefault;

    private ForgeRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        this.airDefault = Registries.f_256747_.equals(key) || Registries.f_256913_.equals(key);
    }

    /** The registry under the key, made empty the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>(key));
    }

    /** Every registry, in the order they were first asked for. */
    public static List<ForgeRegistry<?>> all() { synchronized (ALL) { return List.copyOf(ALL.values()); } }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** The folder under data/<namespace>/tags that holds this registry's tags. */
    public String tagFolder() {
        String p = key.m_135782_().m_135815_();
        return p.contains("/") || p.equals("damage_type") ? p : p + "s";
    }

    public synchronized T register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override public ResourceLocation getKey(T value) { return value == null ? null : byValue.get(value); }
    @Override public T getValue(ResourceLocation id) { return byId.getOrDefault(id, airDefault ? byId.get(new ResourceLocation("air")) : null); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Collection<T> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    @Override public Iterator<T> iterator() { return getValues().iterator(); }

    @Override public T m_7745_(ResourceLocation id) { return getValue(id); }

    @Override public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
        byId.forEach((id, v) -> out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, id), v)));
        return out;
    }

    public Holder<T> holder(T value) { return Holder.of(this, value); }

    /* ===== tags ===== */

    public boolean inTag(TagKey<T> tag, T value) {
        Set<T> members = tags.get(tag.location());
        return members != null && members.contains(value);
    }

    public Set<T> tag(ResourceLocation id) {
        return tags.getOrDefault(id, Collections.emptySet());
    }

    /** Replaces every tag of this registry. */
    public void setTags(Map<ResourceLocation, Set<T>> newTags) {
        tags.clear();
        tags.putAll(newTags);
    }

    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
