package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

/**
 * Stand-in for Minecraft (not the real API): the transform stack renderers push and pop; it keeps
 * only its depth, since nothing is drawn.
 */
public class PoseStack {
    private int depth;

    /** Push. */
    public void m_85836_() { depth++; }

    /** Pop. */
    public void m_85849_() {
        if (depth == 0) throw new IllegalStateException("Pose stack popped below its base");
        depth--;
    }

    /** Scale. */
    public void m_85841_(float x, float y, float z) {}

    /** Translate. */
    public void m_85837_(double x, double y, double z) {}

    /** Translate. */
    public void m_252880_(float x, float y, float z) {}

    /** Rotate. */
    public void m_252781_(Axis.Turn turn) {}
}
