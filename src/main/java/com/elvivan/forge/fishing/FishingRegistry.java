package com.elvivan.forge.fishing;

import com.elvivan.forge.Registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/** Fishing spear item and the tag of entities it can spear. */
public final class FishingRegistry {

    private FishingRegistry() {
    }

    /** Forces static init. */
    public static void init() {
    }

    /** Entities a fishing spear can hit. */
    public static final TagKey<EntityType<?>> SPEARABLE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("srmforge", "spearable"));

    /**
     * Durability is 120, and each fish hit in survival costs 1, giving about 120 spearings per
     * spear.
     */
    public static final RegistryObject<Item> FISHING_SPEAR = Registration.ITEMS.register("fishing_spear",
            () -> new FishingSpearItem(new Item.Properties().m_41503_(120)));
}
