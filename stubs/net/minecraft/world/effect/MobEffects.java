package net.minecraft.world.effect;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla effects srmforge names, registered by id. */
public final class MobEffects {
    private MobEffects() {}

    private static MobEffect of(String id) {
        return ForgeRegistry.<MobEffect>of(ResourceKey.m_135788_(new ResourceLocation("mob_effect"))).register(new ResourceLocation(id), new MobEffect(id));
    }

    public static final MobEffect NIGHT_VISION = of("night_vision");
    /** Fire resistance: the effect of the mod's fireweed flower. */
    public static final MobEffect f_19605_ = of("fire_resistance");
}
