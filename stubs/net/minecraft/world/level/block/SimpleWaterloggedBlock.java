package net.minecraft.world.level.block;

/** Stand-in for Minecraft (not the real API): marks a block that can stand in water (its waterlogged property). */
public interface SimpleWaterloggedBlock {
}
