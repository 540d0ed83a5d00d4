package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HopperMenu;

/** Stand-in for Minecraft (not the real API): the host's plain screen for a hopper menu, a panel as tall as its slots. */
public class HopperScreen extends AbstractContainerScreen<HopperMenu> {
    public HopperScreen(HopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97727_ = 133;
        f_97731_ = f_97727_ - 94;
    }

    /** A plain panel: nothing to draw under the slots. */
    @Override protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {}
}
