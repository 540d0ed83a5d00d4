/*
 * Supplies four armor materials through the ArmorMaterial overrides. Durability is a per-slot base
 * times each constant's multiplier, and defense is looked up from a per-constant array. Repair
 * uses an item tag, either shared with SrmTiers or built by ingots. The equip sound and the zero
 * returned by m_6649_ are the same for all four.
 */
package com.elvivan.forge.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor materials for the mod's metal armor, each repaired with an ingot
 * {@code TagKey<Item>}.
 */
public enum SrmArmorMaterial implements ArmorMaterial {
    BRONZE("bronze", 13, new int[]{2, 4, 5, 2}, 9, 0.0F,
            SrmTiers.BRONZE_INGOTS),
    ARSENIC_BRONZE("arsenic_bronze", 11, new int[]{2, 4, 5, 2}, 9, 0.0F,
            ingots("arsenic_bronze")),
    BISMUTH_BRONZE("bismuth_bronze", 12, new int[]{2, 4, 5, 2}, 9, 0.0F,
            ingots("bismuth_bronze")),
    STEEL("steel", 25, new int[]{3, 6, 7, 3}, 10, 1.0F,
            SrmTiers.STEEL_INGOTS);

    private final String name;
    private final int durabilityMultiplier;
    /** Defense points indexed [helmet, leggings, chestplate, boots]. */
    private final int[] defense;
    private final int enchantability;
    private final float toughness;
    private final TagKey<Item> repair;

    SrmArmorMaterial(String name, int durabilityMultiplier, int[] defense,
                     int enchantability, float toughness, TagKey<Item> repair) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.repair = repair;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Example: a steel chestplate has 16 * 25 = 400, and a bronze helmet has 11 * 13 = 143.
        int base = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        return base * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // Follows the array's helmet, leggings, chestplate, boots order, so the chestplate reads
        // index 2: 7 for steel and 5 for each bronze type.
        return switch (type) {
            case HELMET -> defense[0];
            case CHESTPLATE -> defense[2];
            case LEGGINGS -> defense[1];
            case BOOTS -> defense[3];
        };
    }

    @Override
    public int m_6646_() {
        return enchantability;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_204132_(this.repair);
    }

    @Override
    public String m_6082_() {
        // Namespaced with srmforge, for example srmforge:arsenic_bronze.
        return "srmforge:" + this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }

    /**
     * Builds forge:ingots/<metal>, for example forge:ingots/bismuth_bronze.
     */
    private static TagKey<Item> ingots(String metal) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/" + metal));
    }
}
