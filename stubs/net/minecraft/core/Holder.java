package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface Holder<T> {
    /** The value held. */
    T m_203334_();

    /** Whether the value is in the tag. */
    boolean m_203656_(TagKey<T> tag);

    /** Whether the value is registered under the key. */
    boolean m_203565_(ResourceKey<T> key);

    /** A holder of a registered value: its key and tags come from its registry. */
    static <T> Holder<T> of(net.minecraftforge.registries.ForgeRegistry<T> registry, T value) {
        return new Holder<>() {
            @Override public T m_203334_() { return value; }
            @Override public boolean m_203656_(TagKey<T> tag) { return registry.inTag(tag, value); }
            @Override public boolean m_203565_(ResourceKey<T> key) { return key.m_135782_().equals(registry.getKey(value)); }
            @Override public String toString() { return "Holder[" + registry.getKey(value) + "]"; }
        };
    }
}
