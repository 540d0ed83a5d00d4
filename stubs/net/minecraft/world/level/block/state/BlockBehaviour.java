package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): what a block does, asked through its states. */
public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties props) {
        this.f_60439_ = props;
    }

    public Properties properties() { return f_60439_; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return f_60439_.hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** Called when the block at pos is replaced; drops the block entity if the block changed. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos neighbourPos, boolean moving) {}

    /** A scheduled tick. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** A random tick; by default the same as a scheduled one. */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /**
     * Decided by the replaceable flag alone; the real block also refuses when the item being
     * placed is this block's own item.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) { return f_60439_.replaceable; }

    /** Forge: the state a tool action turns this into, or null when the action does nothing here. */
    @javax.annotation.Nullable
    public BlockState getToolModifiedState(BlockState state, net.minecraft.world.item.context.UseOnContext ctx,
                                           net.minecraftforge.common.ToolAction action, boolean simulate) {
        // Always null here, while Forge's default answers the vanilla axe and shovel actions, such
        // as stripping a log or making a path.
        return null;
    }

    /** Forge: whether fire on top of this block burns for ever (the host's infiniburn tag). */
    public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction side) {
        // Always the overworld tag here; the real game takes the infiniburn tag from the level's
        // dimension type, so other dimensions can differ.
        return side == Direction.UP && state.m_204336_(net.minecraft.tags.TagKey.m_203882_(
                net.minecraft.core.registries.Registries.f_256747_, new net.minecraft.resources.ResourceLocation("infiniburn_overworld")));
    }

    public enum OffsetType { XZ }

    /** A block's properties; its map colour, blast resistance, push reaction and offset are taken, not kept. */
    public static class Properties {
        public float hardness;
        public boolean requiresTool;
        public SoundType sound = SoundType.f_56742_;
        public ToIntFunction<BlockState> light = s -> 0;
        public boolean canOcclude = true;
        public boolean hasCollision = true;
        public boolean randomTicks;
        public boolean replaceable;
        public boolean liquid;
        public boolean air;

        /** New, empty properties. */
        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor c) { return this; }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            return this;
        }

        public Properties m_60966_() { return m_60978_(0); }

        public Properties m_60999_() {
            requiresTool = true;
            return this;
        }

        public Properties m_60918_(SoundType s) {
            sound = s;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> f) {
            light = f;
            return this;
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties m_278166_(PushReaction r) { return this; }

        public Properties m_222979_(OffsetType t) { return this; }

        public Properties m_222994_() {
            replaceable = true;
            return this;
        }

        public Properties m_278788_() {
            liquid = true;
            return this;
        }

        public Properties m_280658_() {
            air = true;
            return this;
        }
    }
}
