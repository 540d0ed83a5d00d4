/*
 * Builds the handcart's geometry as a tree of named boxes and animates only its two wheels.
 * createLayer defines a flat bed, four walls, two wheels on a shared axle line and two tilted
 * handle poles, all on a 128x64 texture. The constructor receives the built part tree and keeps
 * the two wheel parts by name. Each frame the renderer first calls m_6973_ to set the wheel angle
 * from the cart's interpolated spin, then m_7695_ to draw the whole tree from its root.
 */
package com.elvivan.forge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.elvivan.forge.cart.HandcartEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class HandcartModel extends EntityModel<HandcartEntity> {

    /**
     * HandcartRenderer passes this key to its context to get the part tree that it hands to the
     * constructor.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("srmforge", "handcart"), "main");

    private final ModelPart root;
    private final ModelPart wheelL;
    private final ModelPart wheelR;

    public HandcartModel(ModelPart root) {
        this.root = root;
        // These strings must match the "wheel_l" and "wheel_r" names given in createLayer; only
        // the wheels are kept because m_6973_ moves nothing else.
        this.wheelL = root.m_171324_("wheel_l");
        this.wheelR = root.m_171324_("wheel_r");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();

        // The bed is 16 wide, 2 tall and 24 long, spanning y -2..0 around a pivot at y 16, so the
        // walls start at its top face. Its texture block at 0,0 is 2*(24+16)=80 texels wide and
        // 24+2=26 tall, which is why the walls use row 26 and the front and back use column 80.
        parts.m_171599_("bed",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-8.0f, -2.0f, -12.0f, 16.0f, 2.0f, 24.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));

        // The side walls rise from y -8 to -2 directly on the bed, in its outer columns x -8..-7
        // and 7..8, and both reuse one texture region.
        parts.m_171599_("side_l",
                CubeListBuilder.m_171558_().m_171514_(0, 26)
                        .m_171481_(-8.0f, -8.0f, -12.0f, 1.0f, 6.0f, 24.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));
        parts.m_171599_("side_r",
                CubeListBuilder.m_171558_().m_171514_(0, 26)
                        .m_171481_(7.0f, -8.0f, -12.0f, 1.0f, 6.0f, 24.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));
        // Front and back are 14 wide (x -7..7), so they fit between the side walls instead of
        // overlapping them, and sit at the two ends, z -12 and z 11.
        parts.m_171599_("front",
                CubeListBuilder.m_171558_().m_171514_(80, 0)
                        .m_171481_(-7.0f, -8.0f, -12.0f, 14.0f, 6.0f, 1.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));
        parts.m_171599_("back",
                CubeListBuilder.m_171558_().m_171514_(80, 0)
                        .m_171481_(-7.0f, -8.0f, 11.0f, 14.0f, 6.0f, 1.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));

        // Each wheel is a 2x10x10 box centred on its pivot, so the angle set in m_6973_ turns it
        // about its own middle. The pivot at x ±9.5 puts it just outside the walls, and y 19, z 3
        // match the axle's pivot, so the wheels and axle share one hub line.
        parts.m_171599_("wheel_l",
                CubeListBuilder.m_171558_().m_171514_(80, 10)
                        .m_171481_(-1.0f, -5.0f, -5.0f, 2.0f, 10.0f, 10.0f),
                PartPose.m_171419_(-9.5f, 19.0f, 3.0f));
        parts.m_171599_("wheel_r",
                CubeListBuilder.m_171558_().m_171514_(80, 10)
                        .m_171481_(-1.0f, -5.0f, -5.0f, 2.0f, 10.0f, 10.0f),
                PartPose.m_171419_(9.5f, 19.0f, 3.0f));
        // The axle spans x -9..9, reaching half a unit into each wheel box, which begins at x
        // ±8.5.
        parts.m_171599_("axle",
                CubeListBuilder.m_171558_().m_171514_(80, 32)
                        .m_171481_(-9.0f, -1.0f, -1.0f, 18.0f, 2.0f, 2.0f),
                PartPose.m_171419_(0.0f, 19.0f, 3.0f));

        // The handle poles start at the front wall (z -12) at x ±6 and run 16 units further toward
        // negative z. Unlike the other parts, their pose carries a -0.25 value, which tilts the
        // poles instead of leaving them level.
        parts.m_171599_("handle_l",
                CubeListBuilder.m_171558_().m_171514_(80, 40)
                        .m_171481_(-0.5f, -0.5f, -16.0f, 1.0f, 1.0f, 16.0f),
                PartPose.m_171423_(-6.0f, 13.0f, -12.0f, -0.25f, 0.0f, 0.0f));
        parts.m_171599_("handle_r",
                CubeListBuilder.m_171558_().m_171514_(80, 40)
                        .m_171481_(-0.5f, -0.5f, -16.0f, 1.0f, 1.0f, 16.0f),
                PartPose.m_171423_(6.0f, 13.0f, -12.0f, -0.25f, 0.0f, 0.0f));

        // 128x64 must hold every texture region used above; the last region, the handles at 80,40,
        // needs 34x17 texels and ends at 114,57.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(HandcartEntity cart, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // ageInTicks arrives as tick count plus partial tick, so dropping the whole part recovers
        // the frame fraction. For example, 57.25 gives 0.25, and with wheelSpinO 1.0 and wheelSpin
        // 1.4 the spin comes out at 1.1.
        float partial = ageInTicks - (int) ageInTicks;
        float spin = cart.wheelSpinO + (cart.wheelSpin - cart.wheelSpinO) * partial;
        // Both wheels get the same angle, so they always turn together.
        this.wheelL.f_104203_ = spin;
        this.wheelR.f_104203_ = spin;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the root draws every child part, so the walls, axle and handles render along
        // with the wheel angles just set.
        this.root.m_104306_(pose, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
