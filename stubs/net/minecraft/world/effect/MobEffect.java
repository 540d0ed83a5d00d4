package net.minecraft.world.effect;

/** Stand-in for Minecraft (not the real API): a status effect, registered by id in MobEffects. */
public class MobEffect {
    private final String name;

    MobEffect(String name) { this.name = name; }

    @Override public String toString() { return "MobEffect[" + name + "]"; }
}
