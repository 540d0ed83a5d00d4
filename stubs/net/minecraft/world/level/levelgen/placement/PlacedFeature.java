package net.minecraft.world.level.levelgen.placement;

/** Stand-in for Minecraft (not the real API): a feature placed by world generation, known by its id in the placed feature registry. */
public class PlacedFeature {
}
