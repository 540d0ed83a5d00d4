package net.minecraft.client.model.geom.builders;

/** Stand-in for Minecraft (not the real API): the boxes of one model part; drawing is the renderer's part, so they are taken, not kept. */
public class CubeListBuilder {
    /** Create. */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** Texture offset for the boxes added after it. */
    public CubeListBuilder m_171514_(int u, int v) { return this; }

    /** Add a box. */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return this; }
}
