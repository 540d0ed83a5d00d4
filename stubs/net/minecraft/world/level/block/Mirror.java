package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum Mirror {
    LEFT_RIGHT, FRONT_BACK;

    /** The direction seen in this mirror. */
    public Direction m_54848_(Direction d) {
        if (this == FRONT_BACK && d.m_122434_() == Direction.Axis.X) return d.m_122424_();
        if (this == LEFT_RIGHT && d.m_122434_() == Direction.Axis.Z) return d.m_122424_();
        return d;
    }

    /** The rotation that has the same effect on the direction. */
    public Rotation m_54846_(Direction d) { return m_54848_(d) == d ? Rotation.NONE : Rotation.CLOCKWISE_180; }
}
