package net.minecraft.world.item.crafting;

/** Stand-in for Minecraft (not the real API): the recipe book tab of a crafting recipe, as named in JSON. */
public enum CraftingBookCategory {
    EQUIPMENT, MISC;

    /** The category named by the JSON "category" member (lower case), MISC when absent or unknown. */
    public static CraftingBookCategory of(String name) {
        for (CraftingBookCategory c : values()) if (c.name().equalsIgnoreCase(name)) return c;
        return MISC;
    }
}
