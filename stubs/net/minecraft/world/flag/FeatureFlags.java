package net.minecraft.world.flag;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public final class FeatureFlags {
    private FeatureFlags() {}

    /** The vanilla features. */
    public static final FeatureFlagSet f_244377_ = new FeatureFlagSet();
}
