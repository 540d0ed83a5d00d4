package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180;

    /** The direction turned by this rotation. */
    public Direction m_55954_(Direction d) {
        if (d.m_122434_() == Direction.Axis.Y) return d;
        return Direction.m_122407_(d.m_122416_() + ordinal());
    }
}
