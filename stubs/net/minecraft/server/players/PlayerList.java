package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft (not the real API): the players on the server. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void add(ServerPlayer p) { players.add(p); }

    public void remove(ServerPlayer p) { players.remove(p); }

    public List<ServerPlayer> m_11314_() { return players; }

    /** Tells every player (and the console) the message. */
    public void m_240416_(Component message, boolean actionBar) {
        server.log(message);
        for (ServerPlayer p : players) p.m_5661_(message, actionBar);
    }

    public MinecraftServer m_7873_() { return server; }
}
