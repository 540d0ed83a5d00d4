package net.minecraft.world.entity.player;

/** Stand-in for Minecraft (not the real API): what a player's game mode allows. */
public class Abilities {
    public boolean f_35934_;
    public boolean f_35937_;
}
