package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft (not the real API): the screen where a new world is set up (no settings of its own). */
public class CreateWorldScreen extends Screen {
    public CreateWorldScreen() { super(Component.m_237113_("Create New World")); }
}
