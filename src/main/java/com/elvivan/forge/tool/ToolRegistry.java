/*
 * Registers tool-related content as static RegistryObject fields on the shared deferred registers
 * in Registration, and defines one item tag key. The objects are not built when these fields are
 * assigned. Each register call stores a supplier that the registry runs later. The cattail item's
 * supplier reads the cattail block, so the two are tied to Forge registering blocks before items.
 */
package com.elvivan.forge.tool;

import com.mojang.serialization.Codec;
import com.elvivan.forge.Registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.RegistryObject;

public final class ToolRegistry {

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private ToolRegistry() {}

    public static void init() {
        // static fields self-register against the deferred registers
    }

    /**
     * This is only a key naming the srmforge:crafting_tools item tag; which items belong to it is
     * not decided in this class.
     */
    public static final TagKey<Item> CRAFTING_TOOLS = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("srmforge", "crafting_tools"));

    // ---- Component items ----------------------------------------------------------------------

    public static final RegistryObject<Item> CRUDE_HANDLE =
            Registration.ITEMS.register("crude_handle",
                    () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CARVED_HANDLE =
            Registration.ITEMS.register("carved_handle",
                    () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PROFESSIONAL_HANDLE =
            Registration.ITEMS.register("professional_handle",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> ROPE =
            Registration.ITEMS.register("rope",
                    () -> new Item(new Item.Properties()));

    // ---- Cattail -------------------------------------------------------------------------------

    public static final RegistryObject<Block> CATTAIL =
            Registration.BLOCKS.register("cattail",
                    () -> new CattailBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283915_).m_60910_().m_60966_()
                            .m_60918_(SoundType.f_56740_)
                            .m_222979_(BlockBehaviour.OffsetType.XZ)
                            .m_278166_(PushReaction.DESTROY)));

    /**
     * The supplier calls CATTAIL.get(), so it must not run before the cattail block has been
     * registered; Forge fills the block registry before the item registry, and both entries use
     * the path cattail, each in its own registry.
     */
    public static final RegistryObject<Item> CATTAIL_ITEM =
            Registration.ITEMS.register("cattail",
                    () -> new BlockItem(CATTAIL.get(), new Item.Properties()));

    // ---- Recipe serializers --------------------------------------------------------------------

    public static final RegistryObject<RecipeSerializer<ToolAssemblyRecipe>> TOOL_ASSEMBLY =
            Registration.RECIPE_SERIALIZERS.register("tool_assembly", ToolAssemblyRecipe.Serializer::new);

    /**
     * The registry path shapeless_tool is what identifies this serializer; the recipes it builds
     * are ToolDamagingRecipe instances.
     */
    public static final RegistryObject<RecipeSerializer<ToolDamagingRecipe>> SHAPELESS_TOOL =
            Registration.RECIPE_SERIALIZERS.register("shapeless_tool", ToolDamagingRecipe.Serializer::new);

    // ---- Global loot modifier ------------------------------------------------------------------

    public static final RegistryObject<Codec<StripOldToolsModifier>> STRIP_OLD_TOOLS =
            Registration.LOOT_MODIFIERS.register("strip_old_tools", StripOldToolsModifier.CODEC);
}
