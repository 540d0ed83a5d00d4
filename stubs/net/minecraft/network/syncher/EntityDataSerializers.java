package net.minecraft.network.syncher;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /** Ints. */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    /** Floats. */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
}
