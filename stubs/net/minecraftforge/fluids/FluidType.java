package net.minecraftforge.fluids;

/** Stand-in for Forge (not the real API): the kind of a fluid (water, lava, none), compared by identity. */
public class FluidType {
    private final String name;

    public FluidType(String name) { this.name = name; }

    @Override public String toString() { return "FluidType[" + name + "]"; }
}
