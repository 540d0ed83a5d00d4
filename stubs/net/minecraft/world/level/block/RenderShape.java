package net.minecraft.world.level.block;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum RenderShape { INVISIBLE, MODEL }
