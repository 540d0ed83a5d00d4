/*
 * Tracks how hot an item stack is without updating it every tick. setTemp stores a temperature and
 * the game time under KEY, and getTemp later decays that snapshot toward AMBIENT with a fixed
 * half-life. hasHeat, isHot and clear work on the same sub-tag. glowName, glowColor and glowArgb
 * turn a temperature into display text, a text colour and an interpolated ARGB colour.
 */
package com.elvivan.forge.heat;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Read/write the heat temperature (degC) stored on an ITEM stack, and its cooling. */
public final class HeatUtil {
    private HeatUtil() {}

    public static final String KEY = "srmforge_heat";
    public static final float AMBIENT = 20f;
    /** Touching metal this hot burns you. */
    public static final float BURN_TEMP = 80f;
    public static final float HALF_LIFE_SECONDS = 40f;
    /**
     * Decay rate per game-time unit, with 20 units to a second: ln 2 over 800, so the excess above
     * AMBIENT halves every 800 units.
     */
    private static final double K = Math.log(2) / (HALF_LIFE_SECONDS * 20.0);

    public static boolean hasHeat(ItemStack s) {
        return !s.m_41619_() && s.m_41783_() != null && s.m_41783_().m_128441_(KEY);
    }

    /**
     * Example: 820 stored at At=1000 and read at 1800 gives dt 800, one half-life, so 20 + 800 *
     * 0.5 = 420.
     */
    public static float getTemp(ItemStack s, long gameTime) {
        if (!hasHeat(s)) return AMBIENT;
        CompoundTag tag = s.m_41783_().m_128469_(KEY);
        float stored = tag.m_128457_("T");
        long at = tag.m_128454_("At");
        // Clamped so that a read time earlier than At cannot push the result above the stored
        // value.
        long dt = Math.max(0, gameTime - at);
        return (float) (AMBIENT + (stored - AMBIENT) * Math.exp(-K * dt));
    }

    public static void setTemp(ItemStack s, float t, long gameTime) {
        if (s.m_41619_()) return;
        // Anything at or below 25 degrees is cleared rather than stored, so nearly cool stacks
        // lose the tag.
        if (t <= AMBIENT + 5) { clear(s); return; }
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("T", t);
        tag.m_128356_("At", gameTime);
        s.m_41784_().m_128365_(KEY, tag);
    }

    public static void clear(ItemStack s) {
        CompoundTag tag = s.m_41783_();
        if (tag == null) return;
        tag.m_128473_(KEY);
        // Drops the whole tag when KEY was its only entry, so no empty compound is left on the
        // stack.
        if (tag.m_128456_()) s.m_41751_(null);
    }

    public static boolean isHot(ItemStack s, long gameTime) {
        return hasHeat(s) && getTemp(s, gameTime) >= BURN_TEMP;
    }

    /** Iron-incandescence glow names by temperature. */
    public static String glowName(float t) {
        if (t < BURN_TEMP)  return "Cool";
        if (t < 400f)       return "Hot";
        if (t < 550f)       return "Faint red";
        if (t < 650f)       return "Dark red";
        if (t < 750f)       return "Cherry red";
        if (t < 850f)       return "Bright red";
        if (t < 1000f)      return "Orange";
        if (t < 1200f)      return "Yellow";
        return "White hot";
    }

    /** Text colour matching the glow. */
    public static ChatFormatting glowColor(float t) {
        if (t < BURN_TEMP) return ChatFormatting.GRAY;
        if (t < 550f)      return ChatFormatting.DARK_RED;
        if (t < 850f)      return ChatFormatting.RED;
        if (t < 1000f)     return ChatFormatting.GOLD;
        if (t < 1200f)     return ChatFormatting.YELLOW;
        return ChatFormatting.WHITE;
    }

    // ---- color ramp for the glow (temp-stop -> RGB) ----
    private static final float[] STOPS  = { 20f, 400f, 650f, 850f, 1050f, 1200f, 1500f };
    private static final int[]   COLORS = { 0x555555, 0x5A1A10, 0x8B0000, 0xD01010, 0xFF8C00, 0xFFE040, 0xFFFFFF };

    /** ARGB color for the glow at a given temperature. */
    public static int glowArgb(float t) {
        if (t <= STOPS[0]) return 0xFF000000 | COLORS[0];
        for (int i = 1; i < STOPS.length; i++) {
            if (t <= STOPS[i]) {
                float f = (t - STOPS[i - 1]) / (STOPS[i] - STOPS[i - 1]);
                return 0xFF000000 | lerp(COLORS[i - 1], COLORS[i], f);
            }
        }
        return 0xFF000000 | COLORS[COLORS.length - 1];
    }

    /**
     * Blends each 8-bit channel on its own so one channel never carries into another; f is
     * expected in 0..1 and fractions are truncated.
     */
    private static int lerp(int a, int b, float f) {
        int r = (int) (((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * f);
        int g = (int) (((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * f);
        int bl = (int) ((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * f);
        return (r << 16) | (g << 8) | bl;
    }
}
