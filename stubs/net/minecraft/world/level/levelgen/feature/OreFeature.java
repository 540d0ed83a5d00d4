package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/**
 * Stand-in for Minecraft (not the real API): places an ore vein of up to the configured number of
 * blocks in a blob around the origin, replacing only blocks a target accepts.
 */
public class OreFeature {
    /** Places the vein; true when at least one block was placed. */
    public boolean m_142674_(FeaturePlaceContext<OreConfiguration> ctx) {
        OreConfiguration cfg = ctx.m_159778_();
        WorldGenLevel level = ctx.m_159774_();
        RandomSource random = ctx.m_225041_();
        BlockPos origin = ctx.m_159777_();
        int reach = 1 + cfg.f_67839_ / 8;
        boolean placed = false;
        for (int i = 0; i < cfg.f_67839_; i++) {
            BlockPos p = origin.m_7918_(random.m_188503_(2 * reach + 1) - reach, random.m_188503_(2 * reach + 1) - reach,
                    random.m_188503_(2 * reach + 1) - reach);
            if (p.m_123342_() < level.m_141937_() || p.m_123342_() >= level.m_151558_()) continue;
            BlockState there = level.m_8055_(p);
            for (OreConfiguration.TargetBlockState t : cfg.f_161005_) {
                if (t.f_161032_.m_213865_(there, random)) {
                    level.m_7731_(p, t.f_161033_, 2);
                    placed = true;
                    break;
                }
            }
        }
        return placed;
    }
}
