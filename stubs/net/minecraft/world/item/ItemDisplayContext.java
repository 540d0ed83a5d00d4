package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): how an item is being shown (only the ones srmforge uses). */
public enum ItemDisplayContext { FIXED }
