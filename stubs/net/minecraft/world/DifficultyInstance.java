package net.minecraft.world;

/** Stand-in for Minecraft (not the real API): how hard the game is at a place. */
public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long dayTime, long inhabited, float moon) {}
}
