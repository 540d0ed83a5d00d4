package net.minecraftforge.network;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public enum NetworkDirection { PLAY_TO_CLIENT }
