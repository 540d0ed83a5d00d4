package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Stand-in for Minecraft (not the real API): a baked model part with its rotation and named children. */
public final class ModelPart {
    private final Map<String, ModelPart> children;
    /** Rotation about x, in radians. */
    public float f_104203_;

    public ModelPart(PartPose pose, Map<String, ModelPart> children) {
        this.children = children;
        this.f_104203_ = pose.xRot();
    }

    /** The named child. */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Renders the part and its children; drawing is the renderer's part. */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {}
}
