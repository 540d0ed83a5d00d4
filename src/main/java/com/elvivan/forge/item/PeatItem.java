/*
 * Makes peat a fuel by returning 1200 from getBurnTime for every stack and recipe type, ignoring
 * both arguments.
 */
package com.elvivan.forge.item;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/** Peat fuel; burns for 1200 ticks. */
public class PeatItem extends Item {
    public PeatItem(Properties properties) { super(properties); }

    @Override
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) { return 1200; }
}
