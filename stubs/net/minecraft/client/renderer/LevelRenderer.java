package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft (not the real API): only the line-box helper srmforge calls; it draws nothing but keeps the boxes. */
public class LevelRenderer {
    /** The boxes asked for, in order. */
    public static final List<AABB> BOXES = new ArrayList<>();

    /** Draws the outline of a box. */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) { BOXES.add(box); }
}
