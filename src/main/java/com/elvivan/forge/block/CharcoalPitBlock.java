/*
 * A charcoal pit block with a LIT state property that starts false. It is drawn as a model and
 * backed by CharcoalPitBlockEntity, which ticks only on the server through serverTick. Using an
 * igniter on it on the server asks the block entity to ignite. The held item takes one point of
 * damage only when ignition succeeds and the item is damageable. While LIT is true, client animate
 * ticks send up two rising particles above the block.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class CharcoalPitBlock extends BaseEntityBlock {

    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public CharcoalPitBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returns MODEL so the block's model is drawn, rather than the base entity block's
        // default.
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CharcoalPitBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                 BlockEntityType<T> type) {
        // Clients get no ticker; the server ticker is built from the registered pit type and
        // serverTick.
        return level.f_46443_ ? null
                : m_152132_(type, Registration.CHARCOAL_PIT_BE.get(),
                (tickLevel, tickPos, tickState, tickBe) ->
                        CharcoalPitBlockEntity.serverTick(tickLevel, tickPos, tickState, tickBe));
    }

    /** Vanilla fire-lighting items, or NoTreePunching's fire starter. */
    static boolean isIgniter(ItemStack stack) {
        // Three vanilla items are matched directly. Anything else falls through to the registry id
        // check.
        if (stack.m_150930_(Items.f_42409_) || stack.m_150930_(Items.f_42000_)
                || stack.m_150930_(Items.f_42613_)) {
            return true;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry id is never an igniter; otherwise the full id must equal the
        // string exactly.
        return id != null && id.toString().equals("notreepunching:fire_starter");
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Non-igniters return PASS, leaving the use to other handling.
        if (!isIgniter(held)) return InteractionResult.PASS;
        // Ignition runs only on the server and only when the block entity is a
        // CharcoalPitBlockEntity; the client just takes the return value below.
        if (level instanceof ServerLevel server
                && level.m_7702_(pos) instanceof CharcoalPitBlockEntity pit) {
            // The && short-circuit means a failed ignite never costs durability. The callback
            // calls m_21190_ with the same hand.
            if (pit.ignite(server, player) && held.m_41763_()) {
                held.m_41622_(1, player, user -> user.m_21190_(hand));
            }
        }
        // The result depends only on whether the level is client-side, not on whether ignition
        // happened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(LIT)) return;
        // Each call spawns two particles. Each lands within half a block of the centre in x and z,
        // between 1 and 3 blocks above the base when draws are in [0, 1), with an upward speed of
        // 0.04.
        for (int i = 0; i < 2; i++) {
            level.m_7106_(ParticleTypes.f_123777_,
                    pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5),
                    pos.m_123342_() + 1.0 + random.m_188500_() * 2.0,
                    pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5),
                    0, 0.04, 0);
        }
    }
}
