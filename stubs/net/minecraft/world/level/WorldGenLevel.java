package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface WorldGenLevel extends LevelAccessor {
    long m_7328_();

    ServerLevel m_6018_();
}
