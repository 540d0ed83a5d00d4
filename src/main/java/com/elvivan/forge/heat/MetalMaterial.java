package com.elvivan.forge.heat;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The heatable metals, tied to item tags in json
 * ({@code data/srmforge/tags/items/metal/<id>.json}) so other mods add them there.
 */
public enum MetalMaterial {
    /**
     * of() returns the first tag that matches in this order, so an item tagged as two metals
     * resolves to the earlier one.
     */
    GOLD  ("gold",   450f,  1064f),
    COPPER("copper", 550f,  1085f),
    BRASS ("brass",  500f,   930f),
    BRONZE("bronze", 500f,   950f),
    IRON  ("iron",   750f,  1480f),
    STEEL ("steel",  800f,  1500f);

    public final String id;
    public final float workable;   // workable temperature, deg C
    /**
     * Melting temperature, deg C.
     */
    public final float melt;
    public final TagKey<Item> tag;

    MetalMaterial(String id, float workable, float melt) {
        this.id = id;
        this.workable = workable;
        this.melt = melt;
        // Matches the item tag srmforge:metal/<id>, e.g. srmforge:metal/iron.
        this.tag = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("srmforge", "metal/" + id));
    }

    /** The metal an item is made of, by item tag; null if not a known metal. */
    @Nullable
    public static MetalMaterial of(ItemStack stack) {
        if (stack.m_41619_()) return null;
        for (MetalMaterial m : values()) if (stack.m_204117_(m.tag)) return m;
        return null;
    }
}
