package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft (not the real API): the game window's GUI-scaled size. */
public class Window {
    private final int width;
    private final int height;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.width = guiScaledWidth;
        this.height = guiScaledHeight;
    }

    /** The GUI-scaled width. */
    public int m_85445_() { return width; }

    public int guiScaledHeight() { return height; }
}
