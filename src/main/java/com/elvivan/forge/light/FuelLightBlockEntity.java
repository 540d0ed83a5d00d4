/*
 * Holds a light's remaining burn time in ticks and applies every change to it: first placement,
 * player clicks and the periodic burn. fuel starts at -1, meaning unset, and placed, interact and
 * serverTick each resolve that case differently before using it. serverTick works once every 20
 * game ticks per block, subtracts 20, and puts out or replaces the block at zero. The value is
 * saved under the Fuel key, which FuelLightItem also reads from an item's BlockEntityTag.
 */
package com.elvivan.forge.light;

import com.elvivan.forge.kiln.KilnRegistry;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stores the remaining burn ticks of a candle or lamp. */
public class FuelLightBlockEntity extends BlockEntity {
	/**
	 * -1 means never set or loaded, and every check treats any negative value as unset.
	 */
	private int fuel = -1;

	public FuelLightBlockEntity(BlockPos pos, BlockState state) {
		super(LightRegistry.FUEL_LIGHT_BE.get(), pos, state);
	}

	private FuelLightBlock block() {
		// The cast holds only while this entity sits on a FuelLightBlock, whose m_142194_ creates
		// it.
		return (FuelLightBlock)m_58900_().m_60734_();
	}

	void placed(BlockState state) {
		// Only unset fuel is filled (candles from capacity(), lamps with 0), so a value the entity
		// has already loaded is kept.
		if (fuel < 0) {
			fuel = block().kind == FuelLightBlock.Kind.CANDLE ? block().capacity() : 0;
		}
		// A state that arrives lit with no fuel, such as an empty lamp, is rewritten unlit.
		if (fuel <= 0 && state.m_61143_(FuelLightBlock.LIT) && f_58857_ != null) {
			f_58857_.m_7731_(f_58858_, state.m_61124_(FuelLightBlock.LIT, false), 3);
		}
		// Marks the entity changed so the resolved fuel is saved.
		m_6596_();
	}

	/**
	 * A day or more gives days with one decimal. Anything shorter gives ticks/1000 rounded to
	 * hours. Example: 1500 ticks gives round(1.5) = 2, shown as "2 hours". Negative input shows as
	 * 0 hours.
	 */
	public static String timeText(int ticks) {
		if (ticks >= LightRegistry.DAY) {
			return String.format(Locale.ROOT, "%.1f days", ticks / (float) LightRegistry.DAY);
		}
		return Math.max(0, Math.round(ticks / 1000F)) + " hours";
	}

	InteractionResult interact(ServerLevel level, Player player, InteractionHand hand, ItemStack held) {
		BlockState state = m_58900_();
		FuelLightBlock light = block();
		boolean lit = state.m_61143_(FuelLightBlock.LIT);
		// Here unset fuel counts as empty, while serverTick treats it as full.
		if (fuel < 0) {
			fuel = 0;
		}

		// Refilling is checked before lighting, so a LAMP_FUEL item refills a lamp whether it is
		// lit or not.
		if (light.kind == FuelLightBlock.Kind.LAMP && held.m_204117_(LightRegistry.LAMP_FUEL)) {
			// With a capacity of 10000, fuel of 9800 or more is refused as already full.
			if (fuel >= light.capacity() * 0.98F) {
				player.m_5661_(Component.m_237113_("The lamp is already full").m_130940_(ChatFormatting.YELLOW), true);
				return InteractionResult.CONSUME;
			}
			// A refill sets fuel to full capacity rather than adding to it.
			fuel = light.capacity();
			if (!player.m_150110_().f_35937_) {
				boolean bottle = held.m_150930_(LightRegistry.FISH_OIL.get());
				held.m_41774_(1);
				// Fish oil also gives back an Items.f_42590_ stack, and m_36176_ takes it when
				// m_36054_ does not accept it.
				if (bottle && !player.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
					player.m_36176_(new ItemStack(Items.f_42590_), false);
				}
			}
			level.m_5594_(null, f_58858_, SoundEvents.f_11769_, SoundSource.BLOCKS, 0.8F, 1F);
			m_6596_();
			status(player);
			return InteractionResult.CONSUME;
		}

		// Lighting accepts an empty hand or any item KilnRegistry.isIgniter accepts. With no fuel,
		// or with f_153460_ set, the click is still consumed without lighting.
		if (!lit && (held.m_41619_() || KilnRegistry.isIgniter(held))) {
			if (fuel <= 0) {
				player.m_5661_(Component.m_237113_(
						light.kind == FuelLightBlock.Kind.LAMP ? "No fuel - fill it with tallow or fish oil" : "Burnt down")
						.m_130940_(ChatFormatting.YELLOW), true);
				return InteractionResult.CONSUME;
			}
			if (state.m_61143_(FuelLightBlock.f_153460_)) {
				return InteractionResult.CONSUME;
			}
			level.m_7731_(f_58858_, state.m_61124_(FuelLightBlock.LIT, true), 3);
			level.m_5594_(null, f_58858_, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.6F, 1.2F);
			// Only Items.f_42409_ takes 1 damage per lighting; other igniters are left unchanged
			// here.
			if (held.m_150930_(Items.f_42409_) && !player.m_150110_().f_35937_) {
				held.m_41622_(1, player, p -> p.m_21190_(hand));
			}
			return InteractionResult.CONSUME;
		}

		// Putting a light out keeps its fuel for relighting.
		if (lit && held.m_41619_()) {
			level.m_7731_(f_58858_, state.m_61124_(FuelLightBlock.LIT, false), 3);
			level.m_5594_(null, f_58858_, SoundEvents.f_144098_, SoundSource.BLOCKS, 1F, 1F);
			return InteractionResult.CONSUME;
		}

		// Any other click, for example a non-igniter item on an unlit light, only shows the
		// status.
		status(player);
		return InteractionResult.CONSUME;
	}

	private void status(Player player) {
		int cap = block().capacity();
		// Integer percentage with a divisor of at least 1, so a capacity of 0 cannot divide by
		// zero. Example: 3000 of 12000 shows 25%.
		player.m_5661_(Component.m_237113_("Fuel " + (100 * Math.max(0, fuel) / Math.max(1, cap)) + "% - about " + timeText(fuel) + " left")
				.m_130940_(ChatFormatting.GOLD), true);
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, FuelLightBlockEntity be) {
		// The code continues only for lit lights whose game time plus pos.m_121878_() is a
		// multiple of 20. Each block burns once per 20 ticks, and the offset spreads different
		// blocks over different ticks.
		if (!state.m_61143_(FuelLightBlock.LIT) || (level.m_46467_() + pos.m_121878_()) % 20L != 0L) {
			return;
		}
		// A lit light whose fuel was never set starts full.
		if (be.fuel < 0) {
			be.fuel = be.block().capacity();
		}
		// A lamp with f_153460_ set is put out without burning fuel.
		if (state.m_61143_(FuelLightBlock.f_153460_) && be.block().kind == FuelLightBlock.Kind.LAMP) {
			level.m_7731_(pos, state.m_61124_(FuelLightBlock.LIT, false), 3);
			return;
		}
		// Removes the 20 ticks that have passed since the last burn step.
		be.fuel -= 20;
		// Only a candle can reach this point with f_153460_ set, and it is forced to 0, so it
		// burns out in this same step.
		if (state.m_61143_(FuelLightBlock.f_153460_)) {
			be.fuel = Math.min(be.fuel, 0);
		}
		if (be.fuel <= 0) {
			be.fuel = 0;
			level.m_5594_(null, pos, SoundEvents.f_144098_, SoundSource.BLOCKS, 0.8F, 1F);
			if (be.block().kind == FuelLightBlock.Kind.CANDLE) {
				// A burnt-out candle is replaced with the default state of Blocks.f_49990_ if
				// f_153460_ was set, otherwise with Blocks.f_50016_.
				level.m_7731_(pos, state.m_61143_(FuelLightBlock.f_153460_) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_(), 3);
				return;
			}
			// A lamp stays in place, unlit with fuel 0, until it is refilled.
			level.m_7731_(pos, state.m_61124_(FuelLightBlock.LIT, false), 3);
		}
		// The candle-removal path returns before this point because its block has been replaced.
		be.m_6596_();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128405_("Fuel", fuel);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// The key is read only if present, so a tag without Fuel leaves the value at -1 to be
		// resolved later.
		if (tag.m_128441_("Fuel")) {
			fuel = tag.m_128451_("Fuel");
		}
	}
}
