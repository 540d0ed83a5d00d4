package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft (not the real API): where the view is from. */
public class Camera {
    private final Vec3 position;

    public Camera(Vec3 position) { this.position = position; }

    /** Position. */
    public Vec3 m_90583_() { return position; }
}
