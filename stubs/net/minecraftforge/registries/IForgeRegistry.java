package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public interface IForgeRegistry<T> extends Iterable<T> {
    ResourceLocation getKey(T value);

    T getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Collection<T> getValues();
}
