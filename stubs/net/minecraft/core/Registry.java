package net.minecraft.core;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface Registry<T> {
    /** The entry with this id, or null. */
    T m_7745_(ResourceLocation id);

    /** Every entry with its key. */
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();
}
