package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

/** Stand-in for Minecraft (not the real API): a model's tree of parts. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.m_171419_(0, 0, 0));

    /** The root part. */
    public PartDefinition m_171576_() { return root; }
}
