package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): an item-crumb particle showing a copy of the stack. */
public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.stack = stack.m_41777_();
    }

    @Override public ParticleType<ItemParticleOption> type() { return type; }
}
