package net.minecraft.world.effect;

/** Stand-in for Minecraft (not the real API): an effect on an entity, with its time left and level. */
public class MobEffectInstance {
    /** A duration that never runs out. */
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }


    public MobEffect m_19544_() { return effect; }

    /** One tick passes; false once the time has run out. */
    public boolean tick() {
        if (duration == INFINITE_DURATION) return true;
        return --duration > 0;
    }

    @Override public String toString() { return effect + " x" + (amplifier + 1) + " " + duration + (ambient ? " ambient" : "") + (visible ? "" : " hidden"); }
}
