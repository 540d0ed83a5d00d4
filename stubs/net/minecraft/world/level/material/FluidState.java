package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

/** Stand-in for Minecraft (not the real API): the fluid in a block cell. */
public class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public Fluid m_76152_() { return fluid; }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_76170_() { return source && !m_76178_(); }

    public boolean m_205070_(TagKey<Fluid> tag) { return Fluids.REGISTRY.inTag(tag, fluid); }

    /** The block that holds this fluid on its own (air for no fluid). */
    public BlockState m_76188_() { return fluid.block(); }

    public FluidType getFluidType() { return fluid.getFluidType(); }

    @Override public String toString() { return "FluidState[" + Fluids.REGISTRY.getKey(fluid) + "]"; }
}
