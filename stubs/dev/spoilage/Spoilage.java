package dev.spoilage;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Spoilage (not the real API): the shelf-life lookup. */
public final class Spoilage {
    private Spoilage() {}

    /** The days the stack's item keeps, as configured; 0 for an item that doesn't spoil. */
    public static int shelfLifeDays(ItemStack stack) { return ShelfLifeConfig.DAYS.getOrDefault(stack.m_41720_(), 0); }
}
