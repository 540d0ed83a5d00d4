package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

/** Stand-in for Minecraft (not the real API): a fluid; it has a source state and the block that holds it alone. */
public class Fluid {
    private final FluidType type;
    private final Supplier<BlockState> block;
    private final int tickDelay;
    private final FluidState source;

    Fluid(FluidType type, Supplier<BlockState> block, int tickDelay) {
        this.type = type;
        this.block = block;
        this.tickDelay = tickDelay;
        this.source = new FluidState(this, true);
    }

    /** The default state: a full source. */
    public FluidState m_76145_() { return source; }

    /** The source state (falling is not kept). */
    public FluidState m_76068_(boolean falling) { return source; }

    /** Ticks between the fluid's updates. */
    public int m_6718_(LevelReader level) { return tickDelay; }

    public FluidType getFluidType() { return type; }

    BlockState block() { return block.get(); }
}
