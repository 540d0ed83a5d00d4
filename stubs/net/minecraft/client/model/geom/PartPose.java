package net.minecraft.client.model.geom;

/** Stand-in for Minecraft (not the real API): a part's pivot and rotation. */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    /** Offset. */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z, 0, 0, 0); }

    /** Offset and rotation. */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }
}
