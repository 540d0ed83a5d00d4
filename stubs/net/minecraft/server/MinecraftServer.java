package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/**
 * Stand-in for Minecraft (not the real API): the one server of the stand-in host. It reads the
 * data on the classpath, runs an overworld, ticks it, lets players join and runs their commands,
 * firing Forge's events at the moments the real server does.
 */
public class MinecraftServer {
    private final WorldData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipes = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private Commands commands;
    private int tickCount;
    private boolean running;
    private Consumer<String> consoleSink = s -> {};

    public MinecraftServer(WorldData worldData) { this.worldData = worldData; }

    /** Reads the data, registers the commands and opens the overworld. */
    public void start() {
        ReloadableServerResources.load(recipes, lootData);
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        // Only the overworld is opened; Minecraft's server also creates the nether and the end.
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, worldData);
        levels.put(Level.f_46428_, overworld);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One server tick. */
    public void tickServer() {
        // Only events and level ticks run here; no autosave happens, unlike Minecraft's server
        // tick, which saves the world periodically.
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tickLevel();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tickServer(int ticks) { for (int i = 0; i < ticks; i++) tickServer(); }

    /** Stops the server, writing the levels' data into the world save. */
    public void stop() {
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) logout(p);
        for (ServerLevel level : levels.values()) {
            level.saveAll();
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** A player joins the overworld at the given permission level (2 is an operator). */
    public ServerPlayer login(String name, int permission) {
        ServerPlayer p = new ServerPlayer(this, m_129783_(), name, permission);
        playerList.add(p);
        m_129783_().addPlayer(p);
        // No connection exists: a packet that is a Runnable runs at once and any other is only
        // kept in the player's clientPackets list, where Minecraft sends it over the network.
        p.setClient(pk -> { if (pk instanceof Runnable r) r.run(); else p.clientPackets().add(pk); });
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, p));
        return p;
    }

    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        playerList.remove(p);
        p.m_284548_().removePlayer(p);
    }

    /** Runs a command line as the player; answers and errors go to the player. */
    public int runCommand(ServerPlayer player, String line) {
        return commands.m_230957_(player.createCommandSourceStack(), line);
    }

    /* ===== what the mod asks ===== */

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public int m_129921_() { return tickCount; }

    public WorldData m_129910_() { return worldData; }

    public void m_129827_(Difficulty d, boolean force) {
        // Sets the difficulty as asked; Minecraft also forces hard on a hardcore world and sends
        // the new difficulty to every player.
        if (force || !worldData.m_5474_()) worldData.m_6166_(d);
    }

    public RecipeManager m_129894_() { return recipes; }

    public RegistryAccess m_206579_() { return RegistryAccess.ALL; }

    public PlayerList m_6846_() { return playerList; }

    public LootDataManager m_278653_() { return lootData; }

    /* ===== console ===== */

    public void setConsoleSink(Consumer<String> sink) { consoleSink = sink; }

    public void log(Component message) {
        consoleSink.accept(message.getString());
    }
}
