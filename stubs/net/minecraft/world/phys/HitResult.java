package net.minecraft.world.phys;

/** Stand-in for Minecraft (not the real API): what a ray hit. */
public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { this.f_82445_ = location; }

    public abstract Type m_6662_();

    public enum Type { MISS, BLOCK }
}
