package net.minecraft.world.entity;

/** Stand-in for Minecraft (not the real API): an entity's width and height. */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height, false); }

    public EntityDimensions m_20388_(float factor) { return new EntityDimensions(f_20377_ * factor, f_20378_ * factor, f_20379_); }

    public EntityDimensions m_20390_(float w, float h) { return new EntityDimensions(f_20377_ * w, f_20378_ * h, f_20379_); }
}
