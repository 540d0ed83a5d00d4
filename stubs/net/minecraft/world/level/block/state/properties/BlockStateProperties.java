package net.minecraft.world.level.block.state.properties;

/** Stand-in for Minecraft (not the real API): the shared properties srmforge and the host's blocks use. */
public final class BlockStateProperties {
    private BlockStateProperties() {}

    /** Waterlogged. */
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    /** Lit. */
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    /** Age 0 to 15 (fire). */
    public static final IntegerProperty f_61410_ = IntegerProperty.m_61631_("age", 0, 15);
}
