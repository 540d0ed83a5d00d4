/*
 * A lantern whose LEVEL property holds a number from MIN to MAX, changed by clicking with an empty
 * hand. On the server the value steps up, or down when player.m_6144_() is true, and wraps at
 * either end. The new state is then written, a sound is played at a pitch set by the value, and
 * the value is shown to the player.
 */
package com.elvivan.forge.light;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Lantern with an adjustable brightness level: right-click with an empty hand to cycle up, sneak to cycle down. */
public class IronLanternBlock extends LanternBlock {
	public static final int MIN = 5;
	public static final int MAX = 15;

	public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", MIN, MAX);

	public IronLanternBlock(BlockBehaviour.Properties props) {
		super(props);
		// A new lantern starts at MAX.
		m_49959_(f_49792_.m_61090_()
				.m_61124_(f_153459_, false)
				.m_61124_(f_153460_, false)
				.m_61124_(LEVEL, MAX));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(LEVEL);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Any held item makes this PASS, so items keep their usual use on the lantern.
		if (!player.m_21120_(hand).m_41619_()) {
			return InteractionResult.PASS;
		}
		if (level.f_46443_) {
			return InteractionResult.SUCCESS;
		}
		int now = state.m_61143_(LEVEL);
		// The value wraps both ways: stepping up from 15 gives 5, stepping down from 5 gives 15,
		// and otherwise it moves by one.
		int next = player.m_6144_() ? (now <= MIN ? MAX : now - 1) : (now >= MAX ? MIN : now + 1);
		level.m_7731_(pos, state.m_61124_(LEVEL, next), 3);
		// Pitch is 0.8 + 0.04 × next, so level 5 plays at 1.0 and level 15 at 1.4.
		level.m_5594_(null, pos, SoundEvents.f_11746_, SoundSource.BLOCKS, 0.6F, 0.8F + next * 0.04F);
		player.m_5661_(Component.m_237113_("Lantern brightness: " + next).m_130940_(ChatFormatting.GOLD), true);
		return InteractionResult.CONSUME;
	}
}
