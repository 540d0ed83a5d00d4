package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;

/** Stand-in for Minecraft (not the real API): a level on the server, with its players and saved data. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final WorldData world;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, WorldData world) {
        super(dimension, false, RandomSource.m_216335_(world.seed())); // a world's seed replays its chances
        this.server = server;
        this.world = world;
        this.dataStorage = new DimensionDataStorage(world.levelData.computeIfAbsent(dimension.m_135782_().toString(), k -> new java.util.HashMap<>()));
        setGameTime(world.gameTime);
        m_104752_(world.dayTime);
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public long m_7328_() { return world.seed(); }

    @Override public ServerLevel m_6018_() { return this; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    @Override public List<ServerPlayer> m_6907_() { return players; }

    public void addPlayer(ServerPlayer p) { players.add(p); }

    public void removePlayer(ServerPlayer p) { players.remove(p); }

    @Override public List<Entity> allEntities() {
        List<Entity> all = super.allEntities();
        all.addAll(players);
        return all;
    }

    public void setDayTime(long time) { m_104752_(time); }

    /** Particles for the clients (the renderer's part); the number sent. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }

    /**
     * The host's part: puts a generated chunk in place and fires its load event, as the real
     * server does when a chunk comes in.
     */
    public LevelChunk loadChunk(LevelChunk chunk) {
        putChunk(chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        return chunk;
    }

    /** The host's part: a new empty chunk at the chunk position, not yet loaded. */
    public LevelChunk newChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z), m_204166_(new BlockPos(x << 4, 0, z << 4))); }

    /** One tick of the level and its players, with the level and player tick events. */
    public void tickLevel() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START));
        tick();
        for (ServerPlayer p : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END));
    }

    /** Writes the saved data and times into the world save. */
    public void saveAll() {
        dataStorage.save();
        if (m_46472_() == Level.f_46428_) {
            world.gameTime = m_46467_();
            world.dayTime = m_46468_();
        }
    }
}
