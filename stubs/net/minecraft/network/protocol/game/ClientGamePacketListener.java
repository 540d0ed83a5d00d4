package net.minecraft.network.protocol.game;

/** Stand-in for Minecraft (not the real API): the client's packet listener (the network's part). */
public interface ClientGamePacketListener {
}
