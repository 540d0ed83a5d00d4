package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * Stand-in for Minecraft (not the real API): a named render type; drawing is the renderer's part,
 * so its format, mode, buffer size and state are taken, not kept.
 */
public class RenderType extends RenderStateShard {
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    /** Create: a render type of the given state. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }

    /** The shards a render type is made of. */
    public static final class CompositeState {
        private CompositeState() {}

        /** Builder. */
        public static Builder m_110628_() { return new Builder(); }

        public static final class Builder {
            /** Shader. */
            public Builder m_173292_(RenderStateShard s) { return this; }
            /** Line width. */
            public Builder m_110673_(RenderStateShard s) { return this; }
            /** Layering. */
            public Builder m_110669_(RenderStateShard s) { return this; }
            /** Transparency. */
            public Builder m_110685_(RenderStateShard s) { return this; }
            /** Output target. */
            public Builder m_110675_(RenderStateShard s) { return this; }
            /** Write mask. */
            public Builder m_110687_(RenderStateShard s) { return this; }
            /** Culling. */
            public Builder m_110661_(RenderStateShard s) { return this; }
            /** Depth test. */
            public Builder m_110663_(RenderStateShard s) { return this; }

            /** The finished state. */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
