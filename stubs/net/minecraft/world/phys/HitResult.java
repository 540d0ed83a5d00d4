package net.minecraft.world.phys;

/** Stand-in for Minecraft (not the real API): what a ray hit; its location is taken, not kept. */
public abstract class HitResult {
    protected HitResult(Vec3 location) {}

    public enum Type { MISS, BLOCK }
}
