package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Stand-in for Minecraft (not the real API): something that opens a menu under a title. */
public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
