package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft (not the real API): a widget with bounds and a message, clicked by the mouse. */
public abstract class AbstractWidget {
    public final int x, y, width, height;
    protected final Component message;
    public boolean active = true, visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }

    public boolean isMouseOver(double mx, double my) {
        return visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /** A left click inside an active widget runs {@link #onClick}. */
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0 || !active || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    protected void onClick(double mx, double my) {}

    public void render(GuiGraphics g, int mx, int my, float partialTick) {}
}
