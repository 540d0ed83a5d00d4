package net.minecraft.client.renderer.texture;

/** Stand-in for Minecraft (not the real API): the packed "no overlay" value. */
public class OverlayTexture {
    public static final int f_118083_ = 0;
}
