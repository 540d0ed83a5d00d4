package net.minecraft.network.protocol;

/** Stand-in for Minecraft (not the real API): a packet for a listener (the network's part). */
public interface Packet<T> {
}
