package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Stand-in for Minecraft (not the real API): a digging tool for the blocks of minecraft:mineable/axe. */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float speed, Item.Properties props) {
        super((float) damage, speed, tier, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/axe")), props);
    }
}
