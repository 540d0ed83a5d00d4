/*
 * Adds tooltip lines showing how much fuel a candle or lamp item holds. It reads Fuel from the
 * stack's BlockEntityTag, the key FuelLightBlockEntity saves, and formats time with
 * FuelLightBlockEntity.timeText. Lamps get one extra line with the burn time of a full lamp.
 */
package com.elvivan.forge.light;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Shows the stored fuel level on a burn-down light's tooltip, à la durability. */
public class FuelLightItem extends BlockItem {
	public FuelLightItem(Block block, Item.Properties props) {
		super(block, props);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		// Items whose block is not a FuelLightBlock get no extra lines.
		if (!(m_40614_() instanceof FuelLightBlock light)) {
			return;
		}

		CompoundTag be = stack.m_41737_("BlockEntityTag");
		int cap = light.capacity();
		// With no saved Fuel, a candle shows as full and a lamp as empty, the same way placed()
		// fills them. A negative saved value shows as 0.
		int fuel = be != null && be.m_128441_("Fuel") ? Math.max(0, be.m_128451_("Fuel")) :
				(light.kind == FuelLightBlock.Kind.CANDLE ? cap : 0);
		// Example: 6000 fuel with a capacity of 12000 shows 50% in gold, and 0 fuel is shown in
		// gray.
		tooltip.add(Component.m_237113_("Fuel: " + (100 * fuel / Math.max(1, cap)) + "% - " + FuelLightBlockEntity.timeText(fuel) + " of light")
				.m_130940_(fuel > 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY));
		if (light.kind == FuelLightBlock.Kind.LAMP) {
			tooltip.add(Component.m_237113_("Full lamp lasts " + FuelLightBlockEntity.timeText(cap) + ". Fill with tallow or fish oil")
					.m_130940_(ChatFormatting.GRAY));
		}
	}
}
