package net.minecraft.network.syncher;

/** Stand-in for Minecraft (not the real API): the key of one synced entity value; its serializer is taken, not kept. */
public record EntityDataAccessor<T>(int id) {
}
