package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft (not the real API): reading enchantments off a stack. In the stand-in a
 * stack's enchantments are the compound "Enchantments" of its tag, enchantment id to level.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** The level of the enchantment on the stack, 0 if it has none. */
    public static int m_44843_(Enchantment e, ItemStack stack) {
        ResourceLocation id = Enchantments.REGISTRY.getKey(e);
        if (id == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        CompoundTag all = stack.m_41783_().m_128469_("Enchantments");
        return all.m_128441_(id.toString()) ? Math.max(0, all.m_128451_(id.toString())) : 0;
    }

    /** Whether the entity's helmet has aqua affinity. */
    public static boolean m_44934_(LivingEntity entity) {
        return m_44843_(Enchantments.AQUA_AFFINITY, entity.m_6844_(EquipmentSlot.HEAD)) > 0;
    }
}
