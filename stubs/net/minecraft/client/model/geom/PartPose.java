package net.minecraft.client.model.geom;

/** Stand-in for Minecraft (not the real API): a part's pose; its pivot and y and z rotations are taken, only the x rotation is kept. */
public record PartPose(float xRot) {
    /** Offset. */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(0); }

    /** Offset and rotation. */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(xRot); }
}
