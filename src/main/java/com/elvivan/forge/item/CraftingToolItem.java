package com.elvivan.forge.item;

import net.minecraft.world.item.Item;

/**
 * A tool used as a crafting ingredient (mortar and pestle, bullet mold, gunsmith toolkit). The
 * shapeless_tool recipes keep it in the grid with one more damage.
 */
public class CraftingToolItem extends Item {
    public CraftingToolItem(Properties properties) { super(properties); }
}
