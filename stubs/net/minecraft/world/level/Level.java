package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Stand-in for Minecraft (not the real API). A level keeps block states and block entities by
 * position (air where nothing was set) in chunks made when first touched, keeps its entities,
 * and on each tick runs its scheduled ticks, random ticks, block entity tickers and entities.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    /** The overworld. */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Entity> pendingEntities = new ArrayList<>();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private Holder<Biome> defaultBiome;
    private long gameTime;
    private long dayTime;
    private boolean raining, thundering;
    private boolean tickingEntities;

    private record ScheduledTick(BlockPos pos, Block block, long due, long order) {}

    private long tickOrder;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RandomSource random) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return f_46443_; }

    public RandomSource m_213780_() { return f_46441_; }

    @Override public void close() {}

    /* ===== chunks and blocks ===== */

    @Override public int m_141937_() { return -64; }

    /**
     * The build range is fixed at -64 to 320 here, whatever the dimension; Minecraft takes it from
     * the dimension type.
     */
    @Override public int m_151558_() { return 320; }

    public int m_5736_() { return 63; }

    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }

    /** The chunk at chunk coordinates, made (empty, of the level's default biome) if needed. */
    public LevelChunk m_6325_(int x, int z) {
        // Makes an empty chunk where Minecraft would load or generate one through its chunk
        // source.
        return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(this, new ChunkPos(x, z), m_defaultBiome()));
    }

    @Nullable public LevelChunk chunkIfPresent(int x, int z) { return chunks.get(ChunkPos.m_45589_(x, z)); }

    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    public Iterable<LevelChunk> loadedChunks() { return List.copyOf(chunks.values()); }

    /** The host's part: puts a made chunk in place of the chunk at its position. */
    public void putChunk(LevelChunk chunk) { chunks.put(chunk.m_7697_().m_45588_(), chunk); }

    private Holder<Biome> m_defaultBiome() {
        if (defaultBiome == null) defaultBiome = Biomes.holder(Biomes.f_48202_);
        return defaultBiome;
    }

    /** The host's part: the biome new chunks are made with. */
    public void setDefaultBiome(ResourceKey<Biome> biome) { defaultBiome = Biomes.holder(biome); }

    /** Every position inside the build height counts as loaded. */
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }

    /**
     * Both this and the next method always give true here; Minecraft answers only for loaded
     * chunks.
     */
    public boolean m_7232_(int chunkX, int chunkZ) { return true; }

    public boolean m_46832_(BlockPos from, BlockPos to) { return true; }

    @Override public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this gives the same air state as an unset position, where
        // Minecraft gives void air.
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        LevelChunk c = chunkIfPresent(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return c == null ? Blocks.f_50016_.m_49966_() : c.m_8055_(pos);
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    public Holder<Biome> m_204166_(BlockPos pos) {
        LevelChunk c = chunkIfPresent(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return c == null ? m_defaultBiome() : c.biome();
    }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        LevelChunk c = chunkIfPresent(x >> 4, z >> 4);
        return c == null ? m_141937_() : c.m_5885_(type, x & 15, z & 15) + 1;
    }

    /**
     * Scans the column above for an occluding block, where Minecraft compares the sky light at the
     * position with the maximum light level.
     */
    public boolean m_45527_(BlockPos pos) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
            BlockState s = m_8055_(p.m_122178_(pos.m_123341_(), y, pos.m_123343_()));
            if (!s.m_60795_() && s.m_60734_().properties().canOcclude) return false;
        }
        return true;
    }

    /** Sky light (the only layer asked for): 15 under open sky, else 0. */
    public int m_45517_(LightLayer layer, BlockPos pos) { return m_45527_(pos) ? 15 : 0; }

    /**
     * Flag 2 does nothing here, shape updates recurse with no depth limit and neighbours are told
     * in Direction order; Minecraft sends flag-2 changes to clients, stops shape updates after 512
     * levels and tells neighbours west, east, down, up, north, south.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.m_6978_(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        BlockPos at = pos.m_7949_();
        if ((flags & 1) != 0) {
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, at, state, java.util.EnumSet.allOf(Direction.class), false));
            if (!cancelled)
                for (Direction d : Direction.values()) {
                    BlockPos n = at.m_121945_(d);
                    BlockState ns = m_8055_(n);
                    ns.m_60734_().m_6861_(ns, this, n, state.m_60734_(), at, false);
                }
        }
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = at.m_121945_(d);
                BlockState ns = m_8055_(n);
                BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), m_8055_(at), this, n, at);
                if (updated != ns) {
                    if (updated.m_60795_() && !ns.m_60795_()) m_46961_(n, true);
                    else m_7731_(n, updated, flags & ~(1 | 32));
                }
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), null, net.minecraft.world.item.ItemStack.f_41583_);
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    /* ===== block entities ===== */

    @Nullable public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk c = chunkIfPresent(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return c == null ? null : c.m_62954_().get(pos.m_7949_());
    }

    /** Puts a block entity at its position, replacing any there. */
    public void m_151523_(BlockEntity be) {
        // The block entity is stored whatever block stands there; Minecraft's chunk keeps it only
        // where the block state has a block entity.
        BlockPos pos = be.m_58899_();
        LevelChunk chunk = m_46745_(pos);
        BlockEntity old = chunk.m_62954_().put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
    }

    public void m_46747_(BlockPos pos) {
        LevelChunk c = chunkIfPresent(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        if (c == null) return;
        BlockEntity be = c.m_62954_().remove(pos.m_7949_());
        if (be != null) be.m_7651_();
    }

    /** Tells clients that the block changed. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}

    /** Marks the chunk at the position as changed. */
    public void m_151543_(BlockPos pos) { m_46745_(pos).m_8092_(true); }

    /* ===== ticks ===== */

    @Override public void m_186460_(BlockPos pos, Block block, int delay) {
        // A second tick for the same position and block is queued here, so the block ticks twice;
        // Minecraft ignores it while one is pending.
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay, tickOrder++));
    }

    /** Fluid ticks are taken, but fluids don't flow in the stand-in. */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) {}

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    public void m_104752_(long time) { dayTime = time; }

    /** The host's part: sets the game time. */
    public void setGameTime(long time) { gameTime = time; }

    /**
     * Judged from the day time alone; Minecraft uses the sky darkening, which rain and thunder
     * also raise.
     */
    public boolean m_46461_() {
        long t = Math.floorMod(dayTime, 24000L);
        return t < 12500 || t > 23500;
    }

    public boolean m_46471_() { return raining; }

    public boolean m_46470_() { return thundering; }

    /** The host's part: sets the weather. */
    public void setWeather(boolean rain, boolean thunder) {
        raining = rain;
        thundering = rain && thunder;
    }

    /** Rain falls on the position: it rains, the sky is open and the biome is warm and wet enough. */
    public boolean m_46758_(BlockPos pos) {
        if (!raining || !m_45527_(pos)) return false;
        if (m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) > pos.m_123342_()) return false;
        Biome b = m_204166_(pos).m_203334_();
        return b.m_264473_() && b.m_47554_() >= 0.15F;
    }

    public GameRules m_46469_() { return gameRules; }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Inhabited time and moon brightness are passed as 0, where Minecraft reads the chunk's
        // inhabited time and the moon phase.
        return new DifficultyInstance(m_46791_(), dayTime, 0, 0);
    }

    public Difficulty m_46791_() {
        MinecraftServer s = m_7654_();
        return s == null ? Difficulty.NORMAL : s.m_129910_().m_5472_();
    }

    /** One game tick: time, scheduled ticks, random ticks, block entities, entities. */
    public void tick() {
        gameTime++;
        if (gameRules.m_46207_(GameRules.f_46140_)) dayTime++;
        runScheduledTicks();
        runRandomTicks();
        // Block entities tick before entities here; Minecraft's server tick runs entities first.
        tickBlockEntities();
        tickEntities();
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduled.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        due.sort((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Long.compare(a.order, b.order));
        for (ScheduledTick t : due) {
            BlockState s = m_8055_(t.pos);
            if (s.m_60713_(t.block) && this instanceof net.minecraft.server.level.ServerLevel sl)
                t.block.m_213897_(s, sl, t.pos, f_46441_);
        }
    }

    private void runRandomTicks() {
        if (!(this instanceof net.minecraft.server.level.ServerLevel sl)) return;
        int speed = gameRules.m_46215_(GameRules.f_46143_);
        if (speed <= 0) return;
        // Every made chunk gets random ticks and only block states are ticked; Minecraft
        // random-ticks only chunks near players and ticks fluid states too.
        for (LevelChunk c : loadedChunks()) {
            var sections = c.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].m_188008_()) continue;
                int baseY = m_151568_(i) << 4;
                for (int n = 0; n < speed; n++) {
                    BlockPos p = new BlockPos(c.m_7697_().m_45604_() + f_46441_.m_188503_(16), baseY + f_46441_.m_188503_(16),
                            c.m_7697_().m_45605_() + f_46441_.m_188503_(16));
                    BlockState s = m_8055_(p);
                    if (s.m_60823_()) s.m_60734_().m_213898_(s, sl, p, f_46441_);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        List<BlockEntity> all = new ArrayList<>();
        for (LevelChunk c : loadedChunks()) all.addAll(c.m_62954_().values());
        for (BlockEntity be : all) {
            if (be.m_58901_() || m_7702_(be.m_58899_()) != be) continue;
            BlockState s = m_8055_(be.m_58899_());
            if (!(s.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, s, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), s, be);
        }
    }

    private void tickEntities() {
        tickingEntities = true;
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        tickingEntities = false;
        entities.removeIf(Entity::m_213877_);
        entities.addAll(pendingEntities);
        pendingEntities.clear();
    }

    /* ===== entities ===== */

    /** Adds a new entity; a join event may refuse it. */
    public boolean m_7967_(Entity e) {
        if (e.m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(e, this))) return false;
        e.setLevel(this);
        (tickingEntities ? pendingEntities : entities).add(e);
        e.onAddedToWorld();
        return true;
    }

    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>(entities);
        out.addAll(pendingEntities);
        out.removeIf(Entity::m_213877_);
        return out;
    }

    @Nullable public Entity m_6815_(int id) {
        for (Entity e : allEntities()) if (e.m_19879_() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities())
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && test.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public abstract List<? extends Player> m_6907_();

    @Nullable
    public Player m_45924_(double x, double y, double z, double dist, boolean survivalOnly) {
        Player best = null;
        double bestD = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : m_6907_()) {
            // With survivalOnly false, spectators still count here; Minecraft leaves spectators
            // out in both cases.
            if (survivalOnly && (p.m_7500_() || p.m_5833_())) continue;
            double d = p.m_20275_(x, y, z);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Whether no entity that blocks others stands in the box. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        for (Entity e : allEntities()) if (e != entity && e.m_5829_() && e.m_20191_().m_82381_(box)) return false;
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7))) {
            for (AABB b : m_8055_(p).m_60812_(this, p).m_83299_())
                if (b.m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_82381_(box)) return false;
        }
        return true;
    }

    /* ===== effects: the renderer's part ===== */

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {}

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    public void m_46796_(int type, BlockPos pos, int data) {}

    /* ===== data ===== */

    public RegistryAccess m_9598_() { return RegistryAccess.ALL; }

    private final net.minecraft.world.damagesource.DamageSources damageSources = new net.minecraft.world.damagesource.DamageSources();

    public net.minecraft.world.damagesource.DamageSources damageSources() { return damageSources; }

    public RecipeManager m_7465_() {
        MinecraftServer s = m_7654_();
        return s != null ? s.m_129894_() : RecipeManager.current();
    }

    public boolean m_7966_(Player player, BlockPos pos) { return true; }
}
