package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): a hive that holds a number of bees. */
public class BeehiveBlockEntity extends BlockEntity {
    private int bees;

    public BeehiveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Whether the hive holds no bees. */
    public boolean m_58774_() { return bees == 0; }

    public void setBees(int n) { bees = n; }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        bees = tag.m_128451_("Bees");
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Bees", bees);
    }
}
