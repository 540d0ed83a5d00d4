package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int m_19028_() { return ordinal(); }

    public static Difficulty m_19029_(int id) { return values()[Math.floorMod(id, 4)]; }

    public Component m_19033_() { return Component.m_237115_("options.difficulty." + name().toLowerCase(java.util.Locale.ROOT)); }
}
