package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft (not the real API): the loot roll values srmforge and the stand-in pass. */
public final class LootContextParams {
    private LootContextParams() {}

    /** The entity the loot is for (the dead mob, the player panning...). */
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity");
    /** Where the loot appears. */
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("origin");
    /** The broken block's state. */
    public static final LootContextParam<BlockState> f_81461_ = new LootContextParam<>("block_state");
    /** The broken block's block entity. */
    public static final LootContextParam<BlockEntity> f_81462_ = new LootContextParam<>("block_entity");
    /** The tool that broke the block. */
    public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>("tool");
}
