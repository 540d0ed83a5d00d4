package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Stand-in for Minecraft (not the real API): a thing in a level with a position, motion, a box
 * and saved data. Movement stops at blocks with a collision shape.
 */
public abstract class Entity {
    /** One counter for every entity, players included, starting above zero. */
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    @Nullable private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private int airSupply = 300;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public boolean f_19850_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6210_();
    }

    protected abstract void m_8097_();

    /** The host's part: the level given when the entity joins. */
    public void setLevel(Level level) { this.level = level; }

    /** Forge: called once the entity is in its level. */
    public void onAddedToWorld() {}

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    /* ===== position and motion ===== */

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public ChunkPos chunkPosition() { return new ChunkPos(m_20183_()); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves and turns the entity. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** How high a step the entity walks up: taken, not kept, as movement here stops at any block in the way. */
    public void m_274367_(float height) {}

    public float m_146908_() { return yRot; }
    public void m_146922_(float r) { yRot = r; }

    /** The unit vector the entity looks along. */
    public Vec3 m_20154_() {
        double yr = Math.toRadians(-yRot), xr = Math.toRadians(-xRot);
        double h = Math.cos(xr);
        return new Vec3(Math.sin(yr) * h, Math.sin(xr), Math.cos(yr) * h);
    }

    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }

    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }

    public AABB m_20191_() {
        double w = dimensions.f_20377_ / 2;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    /** Re-reads the size for the pose, letting Forge's size event change it. */
    public void m_6210_() {
        EntityDimensions d = m_6972_(pose);
        net.minecraftforge.event.entity.EntityEvent.Size ev = new net.minecraftforge.event.entity.EntityEvent.Size(this, pose, d);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(ev);
        dimensions = ev.getNewSize();
    }

    public Pose m_20089_() { return pose; }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    /** Moves by the offset; stops at blocks that have a collision shape. */
    public void m_6478_(MoverType type, Vec3 move) {
        // Only the block at the entity's centre is tested, once per axis, not its whole box, and
        // landing snaps to the block's top; vanilla collides the box with block shapes and steps
        // up.
        double nx = x + move.f_82479_, ny = y + move.f_82480_, nz = z + move.f_82481_;
        if (move.f_82480_ < 0) {
            BlockPos below = BlockPos.m_274561_(x, ny, z);
            if (solid(below)) {
                ny = below.m_123342_() + 1;
                onGround = true;
            } else {
                onGround = false;
            }
        } else if (move.f_82480_ > 0) {
            onGround = false;
        }
        if (solid(BlockPos.m_274561_(nx, ny, z))) nx = x;
        if (solid(BlockPos.m_274561_(nx, ny, nz))) nz = z;
        m_6034_(nx, ny, nz);
        if (move.f_82480_ == 0 && !onGround) onGround = solid(BlockPos.m_274561_(x, y - 0.01, z));
    }

    private boolean solid(BlockPos p) {
        BlockState s = level.m_8055_(p);
        return !s.m_60812_(level, p).m_83281_();
    }

    /**
     * Reads the fluid at the block position right now, unlike vanilla, which returns a flag
     * refreshed each tick from the box touching water.
     */
    public boolean m_20069_() { return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_); }

    /** Forge: whether the eyes are in the fluid type. */
    public boolean isEyeInFluidType(net.minecraftforge.fluids.FluidType type) {
        return level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).getFluidType() == type;
    }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_36341_() { return shiftKeyDown; }

    /* ===== ticking, damage, removal ===== */

    public void m_8119_() { m_6075_(); }

    /** The base tick: counts ticks and burns down fire. */
    public void m_6075_() {
        f_19797_++;
        // Fire only counts down here; vanilla's base tick also hurts a burning entity and lets
        // water put the fire out.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * Always false here; vanilla counts a removed entity, one flagged invulnerable, and fire
     * damage to a fire-immune type as invulnerable.
     */
    public boolean m_6673_(DamageSource source) { return false; }

    public DamageSources m_269291_() { return level.damageSources(); }

    public boolean m_6084_() { return !m_213877_(); }

    public boolean m_213877_() { return removalReason != null; }

    public void m_142687_(RemovalReason reason) {
        // Only the first reason is kept; vanilla also stops riding on destroying reasons and tells
        // the level's callback.
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /**
     * No Fire Protection reduction here, unlike vanilla for living entities.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void extinguishFire() { remainingFireTicks = 0; }
    /**
     * Ignores fire immunity and the client's synced burning flag, both of which vanilla checks.
     */
    public boolean m_6060_() { return remainingFireTicks > 0; }

    public int m_20146_() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Drops a stack at the entity. */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        // The drop gets no pickup delay, unlike vanilla, which sets the default one.
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(e);
        return e;
    }

    @Nullable public ItemStack m_142340_() { return null; }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) { m_7678_(x, y, z, yRot, xRot); }

    public Packet<ClientGamePacketListener> m_5654_() { return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this); }

    /* ===== saved data ===== */

    /** Forge: data kept with the entity for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Forge: the entity's capabilities, as mods attached them. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        Object v = capabilities.get(cap);
        return v == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) v);
    }

    /** The host's part: a mod attaches a capability to the entity. */
    public <T> void attachCapability(Capability<T> cap, T value) { capabilities.put(cap, value); }

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position goes in as raw double bits and the UUID as text; vanilla writes lists and an
        // int array and also saves motion and fire ticks, which are lost here.
        tag.m_128365_("Pos", new LongArrayTag(new long[] {Double.doubleToLongBits(x), Double.doubleToLongBits(y), Double.doubleToLongBits(z)}));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128405_("Air", airSupply);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        long[] pos = tag.m_128467_("Pos");
        if (pos.length == 3) m_6034_(Double.longBitsToDouble(pos[0]), Double.longBitsToDouble(pos[1]), Double.longBitsToDouble(pos[2]));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        airSupply = tag.m_128451_("Air");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " at " + x + ", " + y + ", " + z + "]"; }

    public enum RemovalReason { KILLED, DISCARDED }
}
