package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

/** Stand-in for Minecraft (not the real API): a named render type; drawing is the renderer's part. */
public class RenderType extends RenderStateShard {
    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final int bufferSize;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    /** Create: a render type of the given state. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }

    /** The shards a render type is made of. */
    public static final class CompositeState {
        public final List<RenderStateShard> shards;
        public final boolean outline;

        private CompositeState(List<RenderStateShard> shards, boolean outline) {
            this.shards = shards;
            this.outline = outline;
        }

        /** Builder. */
        public static Builder m_110628_() { return new Builder(); }

        public static final class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private Builder add(RenderStateShard s) {
                shards.add(s);
                return this;
            }

            /** Shader. */
            public Builder m_173292_(RenderStateShard s) { return add(s); }
            /** Line width. */
            public Builder m_110673_(RenderStateShard s) { return add(s); }
            /** Layering. */
            public Builder m_110669_(RenderStateShard s) { return add(s); }
            /** Transparency. */
            public Builder m_110685_(RenderStateShard s) { return add(s); }
            /** Output target. */
            public Builder m_110675_(RenderStateShard s) { return add(s); }
            /** Write mask. */
            public Builder m_110687_(RenderStateShard s) { return add(s); }
            /** Culling. */
            public Builder m_110661_(RenderStateShard s) { return add(s); }
            /** Depth test. */
            public Builder m_110663_(RenderStateShard s) { return add(s); }

            /** The finished state. */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(shards), outline); }
        }
    }
}
