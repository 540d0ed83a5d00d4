package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraftforge.fluids.FluidType;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public final class ForgeMod {
    private ForgeMod() {}

    private static final FluidType WATER = new FluidType("water");

    /** The water fluid type, handed out like a registry object. */
    public static final Supplier<FluidType> WATER_TYPE = () -> WATER;
}
