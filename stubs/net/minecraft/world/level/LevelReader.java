package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface LevelReader extends BlockGetter {
    /** The lowest block y. */
    int m_141937_();

    /** One above the highest block y. */
    int m_151558_();

    /** The y just above the top block of the column that the heightmap counts. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** The section y of a section index. */
    default int m_151568_(int index) { return index + (m_141937_() >> 4); }
}
