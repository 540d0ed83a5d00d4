package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft (not the real API): the boxes of one model part. */
public class CubeListBuilder {
    /** A box at (x, y, z) of the given size, textured from (u, v). */
    public record Box(int u, int v, float x, float y, float z, float w, float h, float d) {}

    public final List<Box> boxes = new ArrayList<>();
    private int u, v;

    /** Create. */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** Texture offset for the boxes added after it. */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** Add a box. */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new Box(u, v, x, y, z, w, h, d));
        return this;
    }
}
