package net.minecraft.core.particles;

/** Stand-in for Minecraft (not the real API): a particle kind that needs no data, so it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String id) { super(id); }
}
