package com.elvivan.forge;

import com.elvivan.forge.metal.AlloyRegistry;

import net.minecraft.world.item.ItemStack;

/**
 * Hammer tiers: a crude copper mallet, a copper hammer, a bronze (or alloy)
 * hammer, or an iron hammer.
 */
public final class Hammers {
    private Hammers() {}

    /** tier: 0 = mallet, 1 = copper, 2 = bronze, 3 = iron; -1 = not a hammer */
    public static int tier(ItemStack stack) {
        // Checks run from iron downward, so a stack that also passes the alloy check still reports
        // the highest matching tier.
        if (stack.m_150930_(Registration.IRON_HAMMER.get())) return 3;
        if (stack.m_150930_(Registration.BRONZE_HAMMER.get()) || AlloyRegistry.isAlloyHammer(stack)) return 2;
        if (stack.m_150930_(Registration.COPPER_HAMMER.get())) return 1;
        if (stack.m_150930_(Registration.MALLET.get())) return 0;
        return -1;
    }

    /**
     * Any tier other than 0, 1 or 2 falls through to "Iron Hammer", including the -1 that tier()
     * returns for a non-hammer.
     */
    public static String name(int tier) {
        return switch (tier) {
            case 0 -> "Crude Copper Mallet";
            case 1 -> "Copper Hammer";
            case 2 -> "Bronze Hammer";
            default -> "Iron Hammer";
        };
    }
}
