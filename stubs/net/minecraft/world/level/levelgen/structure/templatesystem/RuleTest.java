package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): which blocks an ore may replace. */
@FunctionalInterface
public interface RuleTest {
    boolean m_213865_(BlockState state, RandomSource random);
}
