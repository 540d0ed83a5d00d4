package net.minecraft.world.level.material;

/** Stand-in for Minecraft (not the real API): the map colours srmforge names (colours are the renderer's). */
public class MapColor {
    public static final MapColor f_283750_ = new MapColor();
    public static final MapColor f_283761_ = new MapColor();
    public static final MapColor f_283762_ = new MapColor();
    public static final MapColor f_283779_ = new MapColor();
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283816_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283832_ = new MapColor();
    public static final MapColor f_283895_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283915_ = new MapColor();
    public static final MapColor f_283919_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();

    /**
     * Unlike Minecraft's, these hold no id or colour value, so they differ only by identity.
     */
    private MapColor() {}
}
