package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft (not the real API): a biome: its base temperature, whether it rains, its features. */
public class Biome {
    private final float temperature;
    private final boolean precipitation;
    private final BiomeGenerationSettings generation = new BiomeGenerationSettings();

    public Biome(float temperature, boolean precipitation) {
        this.temperature = temperature;
        this.precipitation = precipitation;
    }

    /** The base temperature. */
    public float m_47554_() { return temperature; }

    /** Whether rain or snow falls here. */
    public boolean m_264473_() { return precipitation; }

    /** Whether it is cold enough to snow at the position (the stand-in has no height cooling). */
    public boolean m_198904_(BlockPos pos) { return temperature < 0.15F; }

    public BiomeGenerationSettings m_47536_() { return generation; }
}
