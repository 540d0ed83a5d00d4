package net.minecraft.world.entity;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC }
