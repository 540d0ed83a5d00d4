package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft (not the real API): the vanilla item tags srmforge reads (members come from host/data). */
public final class ItemTags {
    private ItemTags() {}

    /** Forge: the item tag with this id. */
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }

    public static final TagKey<Item> f_13181_ = create(new ResourceLocation("logs_that_burn"));
    public static final TagKey<Item> f_13168_ = create(new ResourceLocation("planks"));
}
