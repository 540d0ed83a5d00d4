/*
 * Slots of stacks; the default cap is 64 per slot, and any stack may go in any slot.
 */
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): slots holding stacks. */
public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    ItemStack m_7407_(int slot, int count);

    void m_6836_(int slot, ItemStack stack);

    default int m_6893_() { return 64; }

    void m_6596_();

    boolean m_6542_(Player player);

    default void m_5856_(Player player) {}

    default void m_5785_(Player player) {}

    default boolean m_7013_(int slot, ItemStack stack) { return true; }
}
