package net.minecraft.core.particles;

/** Stand-in for Minecraft (not the real API): the vanilla particle kinds srmforge shows. */
public final class ParticleTypes {
    private ParticleTypes() {}

    /**
     * These kinds are bare objects with an id, not entered in the particle-type registry as
     * Minecraft's are.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_175834_ = new SimpleParticleType("small_flame");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("campfire_cosy_smoke");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("splash");
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("item");
}
