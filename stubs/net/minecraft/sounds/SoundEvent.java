package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft (not the real API): a named sound (playing it is the renderer's part). */
public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(String name) { this.location = new ResourceLocation(name); }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
