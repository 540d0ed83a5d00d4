package com.mojang.math;

/** Stand-in for Minecraft (not the real API): the three axes, giving turns about them (turning is the renderer's part). */
public interface Axis {
    /** X. */
    Axis f_252529_ = deg -> new Turn();
    /** Y. */
    Axis f_252436_ = deg -> new Turn();
    /** Z. */
    Axis f_252403_ = deg -> new Turn();

    /** A turn of this many degrees about the axis. */
    Turn m_252977_(float degrees);

    record Turn() {}
}
