/*
 * Registers the trap content on Registration's deferred registers and defines the item tags that
 * serve as bait. Every value is a supplier run later by its registry. The block items and the
 * block entity type read the blocks' RegistryObjects, so they rely on blocks being registered
 * first, as Forge does. TrapBlockEntity.interact checks a held stack against SNARE_BAIT or
 * FISH_BAIT depending on the trap kind.
 */
package com.elvivan.forge.trap;

import com.elvivan.forge.Registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.RegistryObject;

/**
 * The single block entity type at the end is built for both SNARE and FISH_TRAP, so every trap
 * shares TrapBlockEntity, which has to tell the two apart from its block.
 */
public final class TrapRegistry {

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private TrapRegistry() {}

    /**
     * Calling this loads the class, which runs the static register calls below; it does nothing
     * else.
     */
    public static void init() {
    }

    /** Bait the snare accepts. */
    public static final TagKey<Item> SNARE_BAIT = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("srmforge", "snare_bait"));
    /** Bait the fish trap accepts. */
    public static final TagKey<Item> FISH_BAIT = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("srmforge", "fish_bait"));

    // ---- Blocks --------------------------------------------------------------------------------

    public static final RegistryObject<Block> SNARE =
            Registration.BLOCKS.register("snare",
                    () -> new SnareBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60910_()
                            .m_60978_(0.3f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()
                            .m_278166_(PushReaction.DESTROY)));

    /**
     * Unlike the snare, it gets no m_60910_ call and no DESTROY push reaction, and it passes 0.8
     * rather than 0.3 to m_60978_.
     */
    public static final RegistryObject<Block> FISH_TRAP =
            Registration.BLOCKS.register("fish_trap",
                    () -> new FishTrapBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60978_(0.8f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()));

    // ---- Items ---------------------------------------------------------------------------------

    public static final RegistryObject<Item> SNARE_ITEM =
            Registration.ITEMS.register("snare",
                    () -> new BlockItem(SNARE.get(), new Item.Properties().m_41487_(16)));

    /**
     * Like SNARE_ITEM, the supplier reads the block's RegistryObject, so it only works after
     * blocks are registered.
     */
    public static final RegistryObject<Item> FISH_TRAP_ITEM =
            Registration.ITEMS.register("fish_trap",
                    () -> new BlockItem(FISH_TRAP.get(), new Item.Properties().m_41487_(16)));

    // ---- Block entity --------------------------------------------------------------------------

    public static final RegistryObject<BlockEntityType<TrapBlockEntity>> TRAP_BE =
            Registration.BLOCK_ENTITIES.register("trap",
                    () -> BlockEntityType.Builder.m_155273_(TrapBlockEntity::new,
                            SNARE.get(), FISH_TRAP.get()).m_58966_(null));
}
