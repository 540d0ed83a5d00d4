package net.minecraftforge.eventbus.api;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
