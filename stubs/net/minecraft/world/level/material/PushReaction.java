package net.minecraft.world.level.material;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum PushReaction { DESTROY }
