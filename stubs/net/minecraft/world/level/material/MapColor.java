package net.minecraft.world.level.material;

/** Stand-in for Minecraft (not the real API): the map colours srmforge names (colours are the renderer's). */
public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0);
    public static final MapColor f_283750_ = new MapColor(1);
    public static final MapColor f_283761_ = new MapColor(2);
    public static final MapColor f_283762_ = new MapColor(3);
    public static final MapColor f_283779_ = new MapColor(4);
    public static final MapColor f_283811_ = new MapColor(5);
    public static final MapColor f_283816_ = new MapColor(6);
    public static final MapColor f_283825_ = new MapColor(7);
    public static final MapColor f_283832_ = new MapColor(8);
    public static final MapColor f_283895_ = new MapColor(9);
    public static final MapColor f_283906_ = new MapColor(10);
    public static final MapColor f_283913_ = new MapColor(11);
    public static final MapColor f_283915_ = new MapColor(12);
    public static final MapColor f_283919_ = new MapColor(13);
    public static final MapColor f_283927_ = new MapColor(14);
    public static final MapColor f_283947_ = new MapColor(15);

    public final int f_283805_;

    private MapColor(int id) { this.f_283805_ = id; }
}
