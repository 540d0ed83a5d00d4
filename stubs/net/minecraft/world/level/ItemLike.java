package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface ItemLike {
    Item m_5456_();
}
