/*
 * Each constant is the ForgeRegistry kept under its key, made empty the first time it is asked
 * for, so any code that calls ForgeRegistry.of with the same key reads and fills that same
 * registry.
 */
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Registries.f_256913_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Registries.f_256939_);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("block_entity_type")));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES =
            ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("menu")));
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES =
            ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("recipe_type")));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("recipe_serializer")));

    public static final class Keys {
        private Keys() {}

        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
