package net.minecraft.util;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface StringRepresentable {
    /** The name used in block state properties. */
    String m_7912_();
}
