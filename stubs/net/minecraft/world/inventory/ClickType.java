package net.minecraft.world.inventory;

/** Stand-in for Minecraft (not the real API): how a slot was clicked. */
public enum ClickType { PICKUP, QUICK_MOVE }
