/*
 * Defines the mod's tool tiers as ForgeTier values, plus the forge steel and bronze ingot tags,
 * which SrmArmorMaterial also uses for repair.
 */
package com.elvivan.forge.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.Tags;

public final class SrmTiers {
    private SrmTiers() {}


    public static final TagKey<Item> STEEL_INGOTS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/steel"));

    public static final TagKey<Item> BRONZE_INGOTS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/bronze"));

    /**
     * ForgeTier arguments run level, uses, speed, attack damage bonus, enchantability, the block
     * tag, then a repair ingredient supplier that is resolved only when called.
     */
    public static final Tier FLINT = new ForgeTier(0, 90, 3.5f, 0.5f,
            5, Tags.Blocks.NEEDS_WOOD_TOOL,
            () -> Ingredient.m_43929_(new ItemLike[]{Items.f_42484_}));


    /**
     * SPADE repairs with an item tag rather than a single item.
     */
    public static final Tier SPADE = new ForgeTier(0, 30, 2.5f, 0f,
            10, Tags.Blocks.NEEDS_WOOD_TOOL,
            () -> Ingredient.m_204132_(ItemTags.f_13168_));


    public static final Tier COPPER = new ForgeTier(1, 180, 5f, 1f,
            13, BlockTags.f_144286_,
            () -> Ingredient.m_43929_(new ItemLike[]{Items.f_151052_}));


    /**
     * Steel repairs with STEEL_INGOTS, the same tag that steel armor uses.
     */
    public static final Tier STEEL = new ForgeTier(3, 1100, 7f, 2.5f,
            12, BlockTags.f_144284_,
            () -> Ingredient.m_204132_(STEEL_INGOTS));
}
