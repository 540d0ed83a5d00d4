package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): the block entity of a campfire (it cooks nothing in the stand-in). */
public class CampfireBlockEntity extends BlockEntity {
    public CampfireBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
