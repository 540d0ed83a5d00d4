/*
 * Draws a HandcartEntity with HandcartModel. Each frame it orients the model by the entity's yaw,
 * flips it into model space, updates the wheel angles and draws with the handcart texture, then
 * restores the pose before the base renderer runs.
 */
package com.elvivan.forge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.elvivan.forge.cart.HandcartEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class HandcartRenderer extends EntityRenderer<HandcartEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("srmforge", "textures/entity/handcart.png");

    private final HandcartModel model;

    public HandcartRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The part tree stored under HandcartModel.LAYER must contain the wheel_l and wheel_r
        // parts that the model looks up.
        this.model = new HandcartModel(ctx.m_174023_(HandcartModel.LAYER));
        this.f_114477_ = 0.7f;
    }

    @Override
    public void m_7392_(HandcartEntity cart, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // The rotation uses 180 minus the yaw so the model faces the way the entity does; the
        // -1,-1 scale then mirrors x and y.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
        pose.m_85841_(-1.0f, -1.0f, 1.0f);
        // move the flipped model space down onto the entity position
        pose.m_252880_(0.0f, -1.501f, 0.0f);
        // Passing tickCount plus partialTicks lets m_6973_ recover the frame fraction for the
        // wheel interpolation; the other arguments go unused and are zero.
        this.model.m_6973_(cart, 0.0f, 0.0f, cart.f_19797_ + partialTicks, 0.0f, 0.0f);
        this.model.m_7695_(pose,
                buffers.m_6299_(this.model.m_103119_(TEXTURE)), light,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // Popping before the super call keeps the rotation, flip and offset out of whatever the
        // base renderer draws.
        pose.m_85849_();
        super.m_7392_(cart, entityYaw, partialTicks, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(HandcartEntity cart) {
        // This is the same texture used in the draw call above.
        return TEXTURE;
    }
}
