package net.minecraft.nbt;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface Tag {
    /** The type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 10 compound, 12 long array; 99 any number. */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();
}
