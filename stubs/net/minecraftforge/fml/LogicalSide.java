package net.minecraftforge.fml;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public enum LogicalSide {
    CLIENT, SERVER
}
