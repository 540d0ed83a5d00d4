package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft (not the real API): the kinds of input a key mapping can be bound to. */
public class InputConstants {
    public enum Type { KEYSYM }
}
