package dev.spoilage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

/** Stand-in for Spoilage (not the real API): the shelf life in days configured for each item. */
public final class ShelfLifeConfig {
    private ShelfLifeConfig() {}

    public static final Map<Item, Integer> DAYS = new HashMap<>();
}
