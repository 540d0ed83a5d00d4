package net.minecraft.world.item.enchantment;

/** Stand-in for Minecraft (not the real API): an enchantment, registered by id in Enchantments. */
public class Enchantment {
    protected Enchantment() {}
}
