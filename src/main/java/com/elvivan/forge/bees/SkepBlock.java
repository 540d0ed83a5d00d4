/*
 * Implements a skep block whose state records whether bees live in it and a honeycomb count from 0
 * to 4. Random ticks drive its cycle: an empty skep may become populated when wildNestNear finds a
 * nest, a populated one gains comb while enough flowers grow around it, and a full one may
 * populate a nearby empty skep. Clicking tells the player the state. Breaking a populated skep
 * spawns hostile bees unless a torch is held in either hand. Client animate ticks play an
 * occasional buzz for populated skeps.
 */
package com.elvivan.forge.bees;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A straw skep. Empty skeps sit in the world and attract wild bees; an occupied
 * skep trickles honeycomb while flowers grow nearby, and breaking one without
 * smoke releases the swarm.
 */
public class SkepBlock extends Block {

    /**
     * HONEY counts stored comb; 4 is the cap, and only a skep at 4 can send a swarm to another
     * skep.
     */
    public static final BooleanProperty POPULATED = BooleanProperty.m_61465_("populated");
    public static final IntegerProperty HONEY = IntegerProperty.m_61631_("honey", 0, 4);

    /**
     * Joins three boxes stacked at heights 0-6, 6-10 and 10-12 that narrow toward the top to form
     * the dome outline; every state returns this same shape.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(2, 0, 2, 14, 6, 14),
            Block.m_49796_(3, 6, 3, 13, 10, 13),
            Block.m_49796_(5, 10, 5, 11, 12, 11));

    public SkepBlock(BlockBehaviour.Properties props) {
        super(props);
        // New skeps start empty with no comb, so placement never yields a working colony.
        m_49959_(f_49792_.m_61090_().m_61124_(POPULATED, false).m_61124_(HONEY, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POPULATED, HONEY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The skep may stand only where the block below passes m_60783_ for its upward face;
        // m_7417_ reuses this check.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState other,
                              LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // Only a change coming from below can remove the skep, replacing it with the default state
        // of Blocks.f_50016_; updates from other sides keep the state unchanged.
        return dir == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // An empty skep returns after its colony attempt, so it never reaches the comb or swarm
        // logic.
        if (!state.m_61143_(POPULATED)) {
            // An empty skep waits in hope: rarely, a wild colony lives nearby.
            if (random.m_188501_() < 0.05f && wildNestNear(level, pos)) {
                level.m_7731_(pos, state.m_61124_(POPULATED, true).m_61124_(HONEY, 0), 3);
                level.m_5594_(null, pos, SoundEvents.f_11695_, SoundSource.BLOCKS, 1f, 1f);
            }
            return;
        }

        // The comb count is read once; the update writes comb + 1, which never passes 4 because
        // this branch needs comb < 4.
        int comb = state.m_61143_(HONEY);
        if (comb < 4) {
            // Honeycomb needs daylight, no rain, and flowers to work from.
            if (!level.m_46461_() || level.m_46758_(pos.m_7494_())) return;
            int flowers = flowersNear(level, pos);
            if (flowers < 3) return;
            // The chance grows with the flower count, capped at 24. For example, 3 flowers (the
            // minimum) give 3/24 * 0.18 = 0.0225, 12 flowers give 0.09, and 24 or more give 0.18.
            if (random.m_188501_() < (Math.min(flowers, 24) / 24f) * 0.18f) {
                level.m_7731_(pos, state.m_61124_(HONEY, comb + 1), 3);
            }
        } else if (random.m_188501_() < 0.08f) {
            // The colony divides: a nearby empty skep takes a swarm.
            BlockPos empty = emptySkepNear(level, pos);
            // When no empty skep is in range nothing changes, and this skep stays at 4 comb, so it
            // tries again on later ticks.
            if (empty != null) {
                // The target's own current state is updated so that any other properties it holds
                // are kept.
                level.m_7731_(empty, level.m_8055_(empty)
                        .m_61124_(POPULATED, true).m_61124_(HONEY, 0), 3);
                level.m_5594_(null, empty, SoundEvents.f_11695_, SoundSource.BLOCKS, 1f, 1f);
            }
        }
    }

    private static boolean wildNestNear(ServerLevel level, BlockPos pos) {
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-10, -6, -10), pos.m_7918_(10, 8, 10))) {
            BlockState s = level.m_8055_(p);
            if (s.m_60713_(Blocks.f_50717_) || s.m_60713_(Blocks.f_50718_)) {
                // A matching nest block counts only if its block entity is a BeehiveBlockEntity
                // whose m_58774_() is false. The first such hit ends the scan.
                if (level.m_7702_(p) instanceof BeehiveBlockEntity hive && !hive.m_58774_()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int flowersNear(ServerLevel level, BlockPos pos) {
        int n = 0;
        // Scans 13 x 6 x 13 = 1014 positions and counts every block in either of the two tags. A
        // block in both tags is counted once.
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-6, -2, -6), pos.m_7918_(6, 3, 6))) {
            BlockState s = level.m_8055_(p);
            if (s.m_204336_(BlockTags.f_13041_) || s.m_204336_(BlockTags.f_13073_)) n++;
        }
        return n;
    }

    private BlockPos emptySkepNear(ServerLevel level, BlockPos pos) {
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-8, -3, -8), pos.m_7918_(8, 3, 8))) {
            BlockState s = level.m_8055_(p);
            // Returns the first empty skep in scan order. The calling skep lies inside the box,
            // but it is populated, so it never picks itself.
            if (s.m_60713_(this) && !s.m_61143_(POPULATED)) return p.m_7949_();
        }
        return null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The client returns at once; only the server builds and sends the status text.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        String text = !state.m_61143_(POPULATED)
                ? "Empty skep - place it near a wild bee nest and a swarm may move in"
                : "Bees at work - honeycomb " + state.m_61143_(HONEY)
                  + "/4 (needs flowers nearby). Break it to harvest";
        player.m_5661_(Component.m_237113_(text).m_130940_(ChatFormatting.GOLD), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(level, pos, state, player);
        // The base break logic runs first. Bees are released only on the server, only for a
        // populated skep, and only when player.m_150110_().f_35937_ is false.
        if (level.f_46443_ || !state.m_61143_(POPULATED)
                || player.m_150110_().f_35937_) return;

        // Smoke counts when either a torch or a soul torch is in either the main hand or the off
        // hand.
        boolean smoked = player.m_21205_().m_150930_(Items.f_42000_)   // torch
                || player.m_21206_().m_150930_(Items.f_42000_)
                || player.m_21205_().m_150930_(Items.f_42781_)         // soul torch
                || player.m_21206_().m_150930_(Items.f_42781_);
        if (smoked) {
            player.m_5661_(Component.m_237113_("The smoke keeps the bees calm")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // The loop bound calls the random source again on every check, so the iteration count is
        // decided as the loop runs, not once up front.
        for (int i = 0; i < 2 + level.f_46441_.m_188503_(2); i++) {
            Bee bee = EntityType.f_20550_.m_20615_(level);
            // A failed bee creation skips that iteration and does not retry.
            if (bee == null) continue;
            // Each bee spawns at the block centre with a random yaw, then is set against the
            // breaking player before it is added to the level.
            bee.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360f, 0f);
            bee.m_6925_(player.m_20148_());
            bee.m_7870_(400); // 20 seconds of rage
            bee.m_6710_(player);
            level.m_7967_(bee);
        }
        player.m_5661_(Component.m_237113_("The bees are angry! (hold a lit torch for smoke next time)")
                .m_130940_(ChatFormatting.RED), true);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Only populated skeps buzz, and only when the draw from m_188503_(40) is zero.
        if (!state.m_61143_(POPULATED)) return;
        if (random.m_188503_(40) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    SoundEvents.f_11698_, SoundSource.BLOCKS, 0.6f, 1f, false);
        }
    }
}
