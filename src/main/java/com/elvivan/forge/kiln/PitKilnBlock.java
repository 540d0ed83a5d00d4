/*
 * Defines the pit kiln block: its STAGE state property, its shapes, its support rule and its
 * client-side effects, while inventory and logic live in PitKilnBlockEntity. Server clicks go to
 * PitKilnBlockEntity.interact and the server ticker calls PitKilnBlockEntity.serverTick. The
 * entity advances the kiln by rewriting this block's STAGE. A kiln is started by tryPlace with
 * held clay. When its support goes it becomes the default state of Blocks.f_50016_, and m_6810_
 * then drops its contents through the entity.
 */
package com.elvivan.forge.kiln;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A pit kiln. Click with raw pottery to stack it (up to 16 pieces per slot, 4 slots), then feed it straw, then
 * logs, then light it with an igniter. After the configured firing time the pieces are fired and ready to take
 * back. An open kiln cannot be lit in the rain - cover it.
 *
 * Stages run 0 (loading clay) 1 (straw) 2 (wood) 3 (burning) 4 (done).
 */
public class PitKilnBlock extends BaseEntityBlock {

    /**
     * These must stay equal to the STAGE values.
     */
    public static final int ITEMS = 0;
    public static final int STRAW = 1;
    public static final int WOOD = 2;
    public static final int BURNING = 3;
    public static final int DONE = 4;

    /**
     * The range 0 to DONE gives exactly the five stage values.
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, DONE);

    /**
     * Coordinates run 0 to 16 across the block: LOW is inset by 1 on each side and 4 high, while
     * HIGH covers the full block and is 10 high.
     */
    private static final VoxelShape LOW = Block.m_49796_(1, 0, 1, 15, 4, 15);
    private static final VoxelShape HIGH = Block.m_49796_(0, 0, 0, 16, 10, 16);

    public PitKilnBlock(BlockBehaviour.Properties props) {
        super(props);
        // A new kiln starts at ITEMS, the loading stage.
        m_49959_(this.f_49792_.m_61090_().m_61124_(STAGE, ITEMS));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{STAGE});
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // HIGH is used only for WOOD and BURNING. Stage 2 gives HIGH, while DONE (4) falls back to
        // LOW even though 4 >= WOOD.
        return state.m_61143_(STAGE) >= WOOD && state.m_61143_(STAGE) != DONE ? HIGH : LOW;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The kiln survives only while the block below offers a sturdy upward face; canPlaceAt
        // applies the same test before placement.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                              LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // Only a change below rechecks support. If support fails, the kiln becomes the default
        // state of Blocks.f_50016_, which makes m_6810_ drop the kiln's contents.
        return facing == Direction.DOWN && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PitKilnBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is made only where f_46443_ is false, since serverTick casts its level to
        // ServerLevel; the helper returns it only when type is the pit kiln type.
        return level.f_46443_ ? null : m_152132_(type, KilnRegistry.PIT_KILN_BE.get(),
                (lvl, pos, st, be) -> PitKilnBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Without a pit kiln entity the click passes. On the client it reports success and changes
        // nothing. On the server, interact gets the held stack itself so it can shrink or damage
        // it.
        if (!(level.m_7702_(pos) instanceof PitKilnBlockEntity kiln))
            return InteractionResult.PASS;
        if (level.f_46443_)
            return InteractionResult.SUCCESS;
        kiln.interact((ServerLevel) level, player, hand, player.m_21120_(hand));
        return InteractionResult.CONSUME;
    }

    /** True if a pit kiln can be placed on top of {@code below}. */
    public static boolean canPlaceAt(BlockGetter level, BlockPos below) {
        // The kiln goes in the space above below. That space must pass m_247087_ and hold an empty
        // fluid state, and it must sit on a face that meets the same support rule as m_7898_.
        BlockPos pos = below.m_7494_();
        return level.m_8055_(pos).m_247087_()
                && level.m_6425_(pos).m_76178_()
                && level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    /**
     * Start a pit kiln on {@code below} with the held fireable pottery.
     *
     * @return true if the kiln was placed
     */
    public static boolean tryPlace(ServerLevel level, BlockPos below, Player player, ItemStack clay) {
        BlockPos pos = below.m_7494_();
        // The checks run before any change, so a refused placement leaves the world and the held
        // clay untouched.
        if (!canPlaceAt(level, below))
            return false;
        if (!level.m_7966_(player, pos))
            return false;
        // The block is set before the entity is fetched, since the entity comes with the block;
        // addClay then moves the held clay into it.
        level.m_7731_(pos, KilnRegistry.PIT_KILN.get().m_49966_(), 3);
        if (level.m_7702_(pos) instanceof PitKilnBlockEntity kiln) {
            kiln.addClay(level, player, clay);
            level.m_5594_(null, pos, SoundEvents.f_11996_, SoundSource.BLOCKS, 0.8F, 1.0F);
            return true;
        }
        return false;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Drops happen only when a different block replaces the kiln. setStage changes only STAGE
        // on the same block, so stage changes never empty the kiln.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof PitKilnBlockEntity kiln)
            kiln.dropAll(level, pos);
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        // These are client-side effects shown only while burning: two kinds of particles near the
        // top centre, spread at random by up to 0.4 and 0.3 blocks, and an occasional sound. Each
        // effect is gated by its own random draw.
        if (state.m_61143_(STAGE) != BURNING)
            return;
        double x = pos.m_123341_() + 0.5D;
        double y = pos.m_123342_() + 0.6D;
        double z = pos.m_123343_() + 0.5D;
        if (rand.m_188503_(3) == 0)
            level.m_7106_(ParticleTypes.f_123744_, x + (rand.m_188500_() - 0.5D) * 0.8D, y, z + (rand.m_188500_() - 0.5D) * 0.8D, 0.0D, 0.02D, 0.0D);
        if (rand.m_188503_(2) == 0)
            level.m_7106_(ParticleTypes.f_123762_, x + (rand.m_188500_() - 0.5D) * 0.6D, y + 0.2D, z + (rand.m_188500_() - 0.5D) * 0.6D, 0.0D, 0.04D, 0.0D);
        if (rand.m_188503_(30) == 0)
            level.m_7785_(x, y, z, SoundEvents.f_11784_, SoundSource.BLOCKS, 0.8F, 1.0F, false);
    }
}
