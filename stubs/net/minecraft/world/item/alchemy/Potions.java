package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla potions, registered by id. */
public final class Potions {
    private Potions() {}

    static final ForgeRegistry<Potion> REGISTRY = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("potion")));

    private static Potion of(String id) { return REGISTRY.register(new ResourceLocation(id), new Potion()); }

    /** No potion: what a stack without one holds. Not named by srmforge. */
    public static final Potion EMPTY = of("empty");
    /** Water. */
    public static final Potion f_43599_ = of("water");
}
