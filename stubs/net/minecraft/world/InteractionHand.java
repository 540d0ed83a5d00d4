package net.minecraft.world;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum InteractionHand { MAIN_HAND, OFF_HAND }
