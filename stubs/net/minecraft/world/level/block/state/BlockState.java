/*
 * Holds one block's value for each of its properties, and answers property reads from that map.
 * Setting or cycling a value looks up an existing state in a neighbour table that link builds from
 * the map of all states. Until link has run, that table is empty, so m_61124_ and m_61122_ throw
 * IllegalArgumentException. Every other query goes to the owning block or its properties.
 */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): a block with one value for each of its properties.
 * What a state does is asked of its block.
 */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = new HashMap<>();

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    void link(Map<Map<Property<?>, Comparable<?>>, BlockState> all) {
        for (Property<?> p : values.keySet()) {
            Map<Comparable<?>, BlockState> byValue = new HashMap<>();
            for (Comparable<?> v : p.m_6908_()) {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
                m.put(p, v);
                byValue.put(v, all.get(m));
            }
            neighbours.put(p, byValue);
        }
    }

    public Block m_60734_() { return owner; }

    public boolean m_60713_(Block block) { return owner == block; }

    public boolean m_204336_(TagKey<Block> tag) { return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).inTag(tag, owner); }

    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        Map<Comparable<?>, BlockState> byValue = neighbours.get(p);
        if (byValue == null) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        BlockState s = byValue.get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner + ", it is not an allowed value");
        return s;
    }

    /** The state with the property at its next value, wrapping round. */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> p) {
        java.util.List<T> all = p.values();
        int i = all.indexOf(m_61143_(p));
        return m_61124_(p, all.get((i + 1) % all.size()));
    }

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    /* ===== asked of the block ===== */

    public boolean m_60795_() { return owner.isAirBlock(); }

    public FluidState m_60819_() { return owner.m_5888_(this); }

    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    public boolean m_247087_() { return owner.properties().replaceable; }

    /** Whether this is a liquid block. */
    public boolean m_278200_() { return owner.properties().liquid; }

    public boolean m_155947_() { return owner instanceof EntityBlock; }

    /** Whether this is a solid full block (blocks air and signals). */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return !m_60795_() && !m_278200_() && owner.properties().hasCollision && owner.properties().canOcclude
                && owner.m_5940_(this, level, pos, CollisionContext.m_82749_()).isFullBlock();
    }

    /** Whether the collision shape is the whole block. */
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        return m_60812_(level, pos).isFullBlock();
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, CollisionContext.m_82749_()); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(this, level, pos, CollisionContext.m_82749_()); }

    /** Whether the collision shape covers the whole face. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_60812_(level, pos).coversFace(face); }

    public SoundType m_60827_() { return owner.properties().sound; }

    public int m_60791_() { return owner.properties().light.applyAsInt(this); }

    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().hardness; }

    public boolean m_60823_() { return owner.properties().randomTicks; }

    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }

    /* ===== Forge's block state extensions ===== */

    public int getFlammability(BlockGetter level, BlockPos pos, Direction face) { return owner.getFlammability(this, level, pos, face); }

    public int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction face) { return owner.getFireSpreadSpeed(this, level, pos, face); }

    public boolean isFireSource(LevelReader level, BlockPos pos, Direction face) { return owner.isFireSource(this, level, pos, face); }

    @javax.annotation.Nullable
    public BlockState getToolModifiedState(net.minecraft.world.item.context.UseOnContext ctx, net.minecraftforge.common.ToolAction action, boolean simulate) {
        return owner.getToolModifiedState(this, ctx, action, simulate);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("Block{" + owner + "}");
        if (!values.isEmpty()) {
            b.append('[');
            values.forEach((p, v) -> b.append(p.m_61708_()).append('=').append(v).append(','));
            b.setLength(b.length() - 1);
            b.append(']');
        }
        return b.toString();
    }
}
