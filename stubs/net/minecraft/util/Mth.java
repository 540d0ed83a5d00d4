package net.minecraft.util;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public final class Mth {
    private Mth() {}

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    /**
     * Exact here, whereas vanilla Mth.atan2 is a faster table-based approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    /** The angle brought into -180..180. */
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
