package net.minecraft.world.entity;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, HEAD
}
