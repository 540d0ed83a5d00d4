package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): the client's copy of a level; it has no server. */
public class ClientLevel extends Level {
    public final List<Player> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override public List<? extends Player> m_6907_() { return players; }

    @Override @Nullable public MinecraftServer m_7654_() { return null; }
}
