package net.minecraft.client.gui;

/** Stand-in for Minecraft (not the real API): text metrics of a plain font where every character is 6 px wide. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** Width of the text in pixels. */
    public int m_92895_(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }
}
