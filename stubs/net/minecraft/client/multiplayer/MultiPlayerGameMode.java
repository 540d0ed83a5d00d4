package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Stand-in for Minecraft (not the real API): sends the player's menu button clicks; with the
 * server in the same process they go straight to the player's open menu.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A click on button id of the open menu with this container id. */
    public void m_105208_(int containerId, int buttonId) {
        Player player = minecraft.f_91074_;
        AbstractContainerMenu menu = player == null ? null : player.f_36096_;
        if (menu == null || menu.f_38840_ != containerId) return;
        if (menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
}
