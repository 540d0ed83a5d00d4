package net.minecraft.core;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
}
