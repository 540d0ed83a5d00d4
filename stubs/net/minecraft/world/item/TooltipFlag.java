package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() {};
}
