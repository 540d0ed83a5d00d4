package net.minecraft.world.level;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum LightLayer { SKY }
