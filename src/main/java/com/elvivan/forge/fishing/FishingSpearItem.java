package com.elvivan.forge.fishing;

import net.minecraft.world.item.Item;

/** The fishing spear. What it does to fish lives in FishingEvents. */
public class FishingSpearItem extends Item {
    public FishingSpearItem(Properties properties) { super(properties); }
}
