package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla fluids, registered by id. */
public final class Fluids {
    private Fluids() {}

    /**
     * Only empty and water are registered here; Minecraft also has flowing water, lava and flowing
     * lava.
     */
    static final ForgeRegistry<Fluid> REGISTRY = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("fluid")));

    private static Fluid of(String id, Fluid f) { return REGISTRY.register(new ResourceLocation(id), f); }

    /** No fluid. */
    public static final Fluid f_76191_ = of("empty", new Fluid(new FluidType("empty"), () -> Blocks.f_50016_.m_49966_(), 0));
    /** Water. */
    public static final Fluid f_76193_ = of("water", new Fluid(ForgeMod.WATER_TYPE.get(), () -> Blocks.f_49990_.m_49966_(), 5));
}
