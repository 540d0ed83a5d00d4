package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
