package com.oblivioussp.spartanweaponry.api;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

/** Stand-in for Spartan Weaponry (not the real API): what a weapon is made of. */
public record WeaponMaterial(String name, String modId, Tier tier, TagKey<Item> repairTag, TagKey<?> traitsTag) {}
