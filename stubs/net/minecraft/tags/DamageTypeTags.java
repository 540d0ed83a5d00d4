package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** Stand-in for Minecraft (not the real API): the vanilla damage type tag srmforge reads (members come from host/data). */
public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(DamageType.REGISTRY, new ResourceLocation("is_fire"));
}
