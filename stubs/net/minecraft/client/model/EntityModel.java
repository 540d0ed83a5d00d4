package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft (not the real API): a model posed from its entity and rendered to a buffer. */
public abstract class EntityModel<T extends Entity> {
    /** Set up the pose from the entity. */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** Render to the buffer. */
    public abstract void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a);

    /** The render type for a texture. */
    public RenderType m_103119_(ResourceLocation texture) {
        return new RenderType("entity:" + texture, null, null, 256, true, false, () -> {}, () -> {});
    }
}
