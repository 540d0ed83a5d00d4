package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft (not the real API): a sink for vertices; drawing is the renderer's part. */
public interface VertexConsumer {
    /** One that takes vertices and does nothing with them. */
    VertexConsumer NONE = new VertexConsumer() {};
}
