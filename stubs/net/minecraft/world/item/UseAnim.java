package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum UseAnim { NONE, EAT, BOW }
