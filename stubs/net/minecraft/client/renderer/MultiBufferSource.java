package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Stand-in for Minecraft (not the real API): hands out a vertex sink per render type. */
public interface MultiBufferSource {
    /** The buffer for a render type. */
    VertexConsumer m_6299_(RenderType type);

    /** Buffers that are ended in batches; nothing is drawn. */
    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return VertexConsumer.NONE; }

        /** Ends the batch of one render type. */
        public void m_109912_(RenderType type) {}
    }
}
