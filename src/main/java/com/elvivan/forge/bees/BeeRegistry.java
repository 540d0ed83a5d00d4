/*
 * Registers a skep block, its block item and a beeswax item on the shared Registration block and
 * item registers. Each entry is built lazily by its supplier, and the empty init() only forces
 * this class to load so these static registrations run.
 */
package com.elvivan.forge.bees;

import com.elvivan.forge.Registration;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.RegistryObject;

public final class BeeRegistry {

    private BeeRegistry() {}

    /** Touch the registry so the static registrations below are registered. */
    public static void init() {}

    public static final RegistryObject<Block> SKEP = Registration.BLOCKS.register("skep",
            () -> new SkepBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60978_(0.6F)
                    .m_60918_(SoundType.f_56740_)
                    .m_60955_()
                    .m_60977_()));

    /**
     * The item uses the same id "skep" as the block and resolves SKEP inside its supplier, so it
     * only works once the block entry has been created.
     */
    public static final RegistryObject<Item> SKEP_ITEM = Registration.ITEMS.register("skep",
            () -> new BlockItem(SKEP.get(), new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> BEESWAX = Registration.ITEMS.register("beeswax",
            () -> new Item(new Item.Properties()));
}
