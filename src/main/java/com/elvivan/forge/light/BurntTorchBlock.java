/*
 * A standing torch that keeps TorchBlock's placement and shape but overrides two hooks: m_214162_
 * has an empty body, so that random display hook does nothing, and m_7397_ returns a new stack of
 * Items.f_42398_ whatever the position or state.
 */
package com.elvivan.forge.light;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Charred remains of a torch: shows no particles, and pick-block gives a stick. */
public class BurntTorchBlock extends TorchBlock {
	public BurntTorchBlock(BlockBehaviour.Properties props) {
		// The parent constructor needs a particle type, although the emptied hook below never uses
		// it here.
		super(props, ParticleTypes.f_123762_);
	}

	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

	@Override
	public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
		return new ItemStack(Items.f_42398_);
	}
}
