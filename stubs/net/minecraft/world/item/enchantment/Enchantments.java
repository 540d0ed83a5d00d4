package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla enchantments srmforge reads, registered by id. */
public final class Enchantments {
    private Enchantments() {}

    static final ForgeRegistry<Enchantment> REGISTRY = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("enchantment")));

    private static <E extends Enchantment> E of(String id, E e) { REGISTRY.register(new ResourceLocation(id), e); return e; }

    /** Unbreaking. */
    public static final DigDurabilityEnchantment f_44986_ = of("unbreaking", new DigDurabilityEnchantment());
    /** Aqua affinity (helmets: normal digging speed under water). Not named by srmforge. */
    public static final Enchantment AQUA_AFFINITY = of("aqua_affinity", new Enchantment());
}
