package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft (not the real API): a named vertex layout and the primitive modes. */
public class VertexFormat {
    public enum Mode { LINES }

    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
