package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** Stand-in for Minecraft (not the real API): a crafting grid. */
public interface CraftingContainer extends Container {
    int m_39347_();

    int m_39346_();
}
