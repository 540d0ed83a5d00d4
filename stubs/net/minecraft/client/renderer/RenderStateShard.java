package net.minecraft.client.renderer;

import java.util.OptionalDouble;

/** Stand-in for Minecraft (not the real API): a named piece of render state (only those srmforge uses). */
public class RenderStateShard {
    protected static final RenderStateShard f_173095_ = new RenderStateShard("lines_shader", () -> {}, () -> {});
    protected static final RenderStateShard f_110119_ = new RenderStateShard("view_offset_layering", () -> {}, () -> {});
    protected static final RenderStateShard f_110139_ = new RenderStateShard("translucent_transparency", () -> {}, () -> {});
    protected static final RenderStateShard f_110129_ = new RenderStateShard("output", () -> {}, () -> {});
    protected static final RenderStateShard f_110115_ = new RenderStateShard("write_mask", () -> {}, () -> {});
    protected static final RenderStateShard f_110110_ = new RenderStateShard("no_cull", () -> {}, () -> {});
    protected static final RenderStateShard f_110111_ = new RenderStateShard("depth_test", () -> {}, () -> {});

    protected final String name;

    public RenderStateShard(String name, Runnable setup, Runnable clear) { this.name = name; }

    @Override public String toString() { return name; }

    /** A line width shard; the width is taken, not kept. */
    public static class LineStateShard extends RenderStateShard {
        public LineStateShard(OptionalDouble width) { super("line_width", () -> {}, () -> {}); }
    }
}
