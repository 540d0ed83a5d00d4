package net.minecraft.sounds;

/** Stand-in for Minecraft (not the real API): the sound categories srmforge names. */
public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS
}
