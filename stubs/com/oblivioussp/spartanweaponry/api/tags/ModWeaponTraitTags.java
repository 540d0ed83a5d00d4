package com.oblivioussp.spartanweaponry.api.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Stand-in for Spartan Weaponry (not the real API): the weapon trait tags srmforge names. */
public final class ModWeaponTraitTags {
    private ModWeaponTraitTags() {}

    public static final TagKey<Object> BRONZE = TagKey.m_203882_(
            ResourceKey.m_135788_(new ResourceLocation("spartanweaponry", "weapon_trait")), new ResourceLocation("spartanweaponry", "bronze"));
}
