package net.minecraft.world.inventory;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum RecipeBookType { FURNACE }
