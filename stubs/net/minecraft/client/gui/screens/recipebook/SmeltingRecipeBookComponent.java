package net.minecraft.client.gui.screens.recipebook;

/** Stand-in for Minecraft (not the real API): a furnace screen's recipe book; shows nothing. */
public class SmeltingRecipeBookComponent {
}
