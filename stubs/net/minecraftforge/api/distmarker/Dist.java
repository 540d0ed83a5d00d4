package net.minecraftforge.api.distmarker;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public enum Dist { CLIENT, DEDICATED_SERVER }
