package net.minecraft.world.flag;

/** Stand-in for Minecraft (not the real API): a set of feature flags (every feature is on). */
public final class FeatureFlagSet {
    FeatureFlagSet() {}
}
