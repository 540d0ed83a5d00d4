package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** Stand-in for Minecraft (not the real API): a mesh; its texture size is taken, not kept. */
public class LayerDefinition {
    public final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) { this.mesh = mesh; }

    /** Create. */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); }

    /** The root part made from the mesh. */
    public ModelPart bakeRoot() { return mesh.m_171576_().bake(); }
}
