package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft (not the real API): a button that runs its action when pressed. */
public class Button extends AbstractWidget {
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Builder. */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** Presses the button: runs its action. */
    public void onPress() { onPress.onPress(this); }

    @Override protected void onClick(double mx, double my) { onPress(); }

    @Override public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // Draws only the message at the top-left; Minecraft also draws a background and centres
        // it.
        if (visible) g.m_280614_(Minecraft.m_91087_().f_91062_, message, x, y, 0xFFFFFF, true);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Unset size stays 0 here; Minecraft's builder defaults to 150 by 20.
         */
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Bounds. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Build. */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
