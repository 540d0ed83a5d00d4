package net.minecraft.core.particles;

/** Stand-in for Minecraft (not the real API): what a particle to show is (showing it is the renderer's part). */
public interface ParticleOptions {
}
