package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface LevelReader extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos);

    /** The lowest block y. */
    int m_141937_();

    /** One above the highest block y. */
    int m_151558_();

    /** The y just above the top block of the column that the heightmap counts. */
    int m_6924_(Heightmap.Types type, int x, int z);

    int m_5736_();

    boolean m_7232_(int chunkX, int chunkZ);

    /** The section y of a section index. */
    default int m_151568_(int index) { return index + (m_141937_() >> 4); }

    /** Whether nothing blocks the sky above the position. */
    boolean m_45527_(BlockPos pos);

    int m_45517_(LightLayer layer, BlockPos pos);
}
