package com.mojang.math;

/** Stand-in for Minecraft (not the real API): the three axes, giving turns about them. */
public interface Axis {
    /** X. */
    Axis f_252529_ = deg -> new Turn(1, 0, 0, deg);
    /** Y. */
    Axis f_252436_ = deg -> new Turn(0, 1, 0, deg);
    /** Z. */
    Axis f_252403_ = deg -> new Turn(0, 0, 1, deg);

    /** A turn of this many degrees about the axis. */
    Turn m_252977_(float degrees);

    record Turn(float x, float y, float z, float degrees) {}
}
