package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft (not the real API): a kind of particle, by id. */
public class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;

    protected ParticleType(String id) { this.id = new ResourceLocation(id); }

    @Override public String toString() { return "ParticleType[" + id + "]"; }
}
