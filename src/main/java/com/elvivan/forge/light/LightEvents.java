/*
 * Forge event handlers, registered on the event bus for mod id srmforge by the annotation. One
 * replaces freshly placed Blocks.f_50081_ and Blocks.f_50082_ states with LightRegistry's TORCH
 * and WALL_TORCH. The other adds LightRegistry.ANIMAL_FAT to the drops of cows, pigs, sheep and
 * goats whose m_6162_ is false.
 */
package com.elvivan.forge.light;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "srmforge")
public final class LightEvents {
	private LightEvents() {}

	/** Swaps placed vanilla torches for the mod's own torches. */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		// LOW priority plus the cancel check leave placements that another handler cancelled
		// untouched. Non-server levels are skipped.
		if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level)) {
			return;
		}

		BlockState placed = event.getPlacedBlock();
		if (placed.m_60713_(Blocks.f_50081_)) {
			level.m_7731_(event.getPos(), LightRegistry.TORCH.get().m_49966_(), 3);
		} else if (placed.m_60713_(Blocks.f_50082_)) {
			// The replacement copies f_58119_ from the placed state, so that value stays the same.
			level.m_7731_(event.getPos(), LightRegistry.WALL_TORCH.get().m_49966_()
					.m_61124_(WallTorchBlock.f_58119_, placed.m_61143_(WallTorchBlock.f_58119_)), 3);
		}
	}

	/** Adult cows, pigs, sheep and goats also drop animal fat. */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onDrops(LivingDropsEvent event) {
		LivingEntity e = event.getEntity();
		// Skips client-side levels and entities whose m_6162_ is true.
		if (e.m_9236_().f_46443_ || e.m_6162_()) {
			return;
		}
		if (!(e instanceof Cow || e instanceof Pig || e instanceof Sheep || e instanceof Goat)) {
			return;
		}

		// The count is 1, plus m_188503_ with bound 3 for pigs or 2 for the others, plus half the
		// looting level rounded down. Example: a pig killed with looting 3 drops 2 to 4 fat.
		int n = 1 + e.m_217043_().m_188503_(e instanceof Pig ? 3 : 2) + event.getLootingLevel() / 2;
		// The stack is added to the event's drop list, positioned 0.3 above the entity.
		event.getDrops().add(new ItemEntity(e.m_9236_(), e.m_20185_(), e.m_20186_() + 0.3, e.m_20189_(),
				new ItemStack(LightRegistry.ANIMAL_FAT.get(), n)));
	}
}
