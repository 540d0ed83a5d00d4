package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft (not the real API): the vertex layout srmforge's line render type uses. */
public class DefaultVertexFormat {
    /** Position, colour and normal, as lines use. */
    public static final VertexFormat f_166851_ = new VertexFormat("position_color_normal");
}
