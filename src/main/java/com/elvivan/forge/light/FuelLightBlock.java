/*
 * A lantern-based block for candles and lamps that adds a LIT flag and owns a
 * FuelLightBlockEntity, which holds the fuel. Placement builds the state, then m_6402_ passes it
 * to the entity's placed method. Clicks go to the entity's interact method on the server, and a
 * server-only ticker calls FuelLightBlockEntity.serverTick to burn fuel. Kind selects candle rules
 * (water-aware placement, a smaller shape, config capacity) or lamp rules (the inherited lantern
 * placement and shape). Particles are drawn only while LIT is true.
 */
package com.elvivan.forge.light;

import com.elvivan.forge.SrmForgeConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A burn-down light: burns down while lit, can be put out and re-lit, and lamps can be refilled. */
public class FuelLightBlock extends LanternBlock implements EntityBlock {

	/**
	 * Chooses behaviour here and in the entity: candles start full and are removed when burnt out,
	 * while lamps start empty and are refilled.
	 */
	public enum Kind {
		CANDLE, LAMP
	}

	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

	/**
	 * The candle's shape, used in place of the inherited lantern shape.
	 */
	private static final VoxelShape CANDLE_SHAPE = Block.m_49796_(6, 0, 6, 10, 7, 10);

	public final Kind kind;

	/**
	 * Burn time in ticks for a full light. For a candle, a value of zero or less means the config
	 * value is used instead.
	 */
	private final int capacity;

	public FuelLightBlock(BlockBehaviour.Properties props, Kind kind, int capacity) {
		super(props);
		this.kind = kind;
		this.capacity = capacity;
		// Every property starts false, so the default state is unlit until placement or
		// interaction sets LIT.
		m_49959_(f_49792_.m_61090_()
				.m_61124_(LanternBlock.f_153459_, false)
				.m_61124_(LanternBlock.f_153460_, false)
				.m_61124_(LIT, false));
	}

	/**
	 * The config is read on every call, so a changed CANDLE_TICKS value also applies to candles
	 * already placed. Lamps return the constructor value.
	 */
	public int capacity() {
		if (kind == Kind.CANDLE && capacity <= 0) {
			return SrmForgeConfig.CANDLE_TICKS.get();
		}
		return capacity;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// LIT has to be registered here, or setting it with m_61124_ in the constructor and
		// elsewhere would fail as an unknown property.
		builder.m_61104_(LIT);
	}

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext ctx) {
		if (kind == Kind.CANDLE) {
			// f_153460_ mirrors whether the target spot holds water, and LIT is its inverse, so a
			// candle placed in water starts unlit.
			boolean water = ctx.m_43725_().m_6425_(ctx.m_8083_()).m_76152_() == Fluids.f_76193_;
			BlockState state = m_49966_().m_61124_(f_153460_, water).m_61124_(LIT, !water);
			// When m_60710_ rejects the spot, this returns null, which stops the placement.
			return state.m_60710_(ctx.m_43725_(), ctx.m_8083_()) ? state : null;
		}
		return super.m_5573_(ctx);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return kind == Kind.CANDLE ? CANDLE_SHAPE : super.m_5940_(state, level, pos, ctx);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		// Server only. placed() resolves unset fuel and turns off a lit state that has no fuel.
		if (!level.f_46443_ && level.m_7702_(pos) instanceof FuelLightBlockEntity be) {
			be.placed(state);
		}
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.m_7702_(pos) instanceof FuelLightBlockEntity be) {
			// The client reports success without changing anything, and the server-side interact
			// decides the real outcome.
			if (level.f_46443_) {
				return InteractionResult.SUCCESS;
			}
			return be.interact((ServerLevel)level, player, hand, player.m_21120_(hand));
		}
		// With no FuelLightBlockEntity at the position, the click is left to other handling.
		return InteractionResult.PASS;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new FuelLightBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The ticker is attached only on the server and only for the registered fuel-light type,
		// so the cast in the lambda holds and clients never burn fuel.
		if (!level.f_46443_ && type == LightRegistry.FUEL_LIGHT_BE.get()) {
			return (tickLevel, tickPos, tickState, tickEntity) ->
					FuelLightBlockEntity.serverTick(tickLevel, tickPos, tickState, (FuelLightBlockEntity)tickEntity);
		}
		return null;
	}

	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		if (!state.m_61143_(LIT)) {
			return;
		}

		// Particle height: 0.45 above the block base for a lamp with f_153459_ set, otherwise 0.5.
		// Example: a lamp at y=64 with that flag puts the first particle at 64.45 and the second
		// at 64.55.
		double y = pos.m_123342_() + (kind == Kind.CANDLE ? 0.5 : (state.m_61143_(LanternBlock.f_153459_) ? 0.45 : 0.5));
		if (random.m_188503_(3) == 0) {
			level.m_7106_(ParticleTypes.f_175834_, pos.m_123341_() + 0.5, y, pos.m_123343_() + 0.5, 0.0, 0.0, 0.0);
		}
		// The second particle uses a larger bound, so it appears less often, sits 0.1 higher and
		// moves upward at 0.01.
		if (random.m_188503_(6) == 0) {
			level.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5, y + 0.1, pos.m_123343_() + 0.5, 0.0, 0.01, 0.0);
		}
	}
}
