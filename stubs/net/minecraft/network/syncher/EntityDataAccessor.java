package net.minecraft.network.syncher;

/** Stand-in for Minecraft (not the real API): the key of one synced entity value. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
