package net.minecraft.world.item.enchantment;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): unbreaking, which lets a tool skip some of its wear. */
public class DigDurabilityEnchantment extends Enchantment {
    DigDurabilityEnchantment() {}

    /** Whether this point of wear is skipped: at level n, n times in n + 1. */
    public static boolean m_220282_(ItemStack stack, int level, RandomSource random) {
        return level > 0 && random.m_188503_(level + 1) > 0;
    }
}
