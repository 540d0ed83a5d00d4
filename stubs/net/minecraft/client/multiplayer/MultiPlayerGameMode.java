package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/**
 * Stand-in for Minecraft (not the real API): sends the player's menu clicks; with the server in the
 * same process they go straight to the player's open menu, and the shown menu is synced after.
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
        minecraft.syncMenu();
    }

    /** A click on a slot of the open menu with this container id. */
    public void clickSlot(int containerId, int slot, int button, ClickType type, Player player) {
        if (player.f_36096_ == null || player.f_36096_.f_38840_ != containerId) return;
        player.f_36096_.m_150399_(slot, button, type, player);
        minecraft.syncMenu();
    }
}
