package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft (not the real API): draws nothing, but keeps every text (strings, labels
 * and tooltip lines) it is asked to draw, in order, in {@link #text}.
 */
public class GuiGraphics {
    public final List<String> text = new ArrayList<>();

    /** Draws a string; returns the x where it ends. */
    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        text.add(s);
        return x + font.m_92895_(s);
    }

    /** Draws a component's text; returns the x where it ends. */
    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) {
        return m_280056_(font, c.getString(), x, y, color, shadow);
    }

    /** A one-line tooltip. */
    public void m_280557_(Font font, Component c, int x, int y) { text.add(c.getString()); }

    /** A tooltip of several lines. */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (Component c : lines) text.add(c.getString());
    }

    /** Blit part of a texture. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {}

    /** Fill a rectangle. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** Outline a rectangle. */
    public void m_280637_(int x, int y, int w, int h, int color) {}

    /** Draw an item stack. */
    public void m_280480_(ItemStack stack, int x, int y) {}
}
