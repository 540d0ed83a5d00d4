package net.minecraft;

/** Stand-in for Minecraft (not the real API): the colours srmforge uses (drawing them is the renderer's). */
public enum ChatFormatting { DARK_AQUA, DARK_RED, GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, YELLOW, WHITE }
