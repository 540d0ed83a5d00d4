package com.elvivan.forge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.recipe.AnvilRecipe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Client-only renderer for the stone anvil: draws the pieces on the rock
 * and the finished recipe preview above the block. Pure item rendering via
 * ItemRenderer — no textures of its own.
 */
public class StoneAnvilRenderer implements BlockEntityRenderer<StoneAnvilBlockEntity> {

    public StoneAnvilRenderer(BlockEntityRendererProvider.Context ctx) {}

    /** Keep the rock looking sane: draw at most this many stacked pieces. */
    private static final int MAX_DRAWN = 4;

    @Override
    public void m_6922_(StoneAnvilBlockEntity be, float pt, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        Level level = be.m_58904_();
        if (level == null) return;
        ItemRenderer ir = Minecraft.m_91087_().m_91291_();
        // The seed comes from the block position, so each anvil's items keep the same random look
        // every frame. Each piece adds its index to it.
        int seed = (int) be.m_58899_().m_121878_();

        // Pieces stacked on the rock, spread out so the stack reads as a
        // pile. Cap the draw: 64 pieces would bury the rock.
        ItemStack work = be.getWork();
        if (!work.m_41619_()) {
            // Pieces at 500 or hotter replace the block's light with a fixed value. Cooler pieces
            // use the light passed in.
            boolean hot = HeatUtil.getTemp(work, level.m_46467_()) >= 500f;
            int workLight = hot ? 15728880 : light;
            // Only the drawn count is capped, so a stack of 64 still shows 4 pieces.
            int drawn = Math.min(work.m_41613_(), MAX_DRAWN);
            for (int i = 0; i < drawn; i++) {
                pose.m_85836_();
                // Each piece rises 0.002 so the pieces don't sit in one plane. They are centred
                // along z: with drawn = 3 the offsets are -0.14, 0 and +0.14.
                pose.m_85837_(0.5, 0.7625 + i * 0.002,
                        0.5 + (i - (drawn - 1) / 2.0) * 0.14);
                pose.m_252781_(Axis.f_252529_.m_252977_(90f)); // lay flat
                pose.m_252781_(Axis.f_252403_.m_252977_(i * 7f)); // slight scatter
                pose.m_85841_(0.5f, 0.5f, 0.5f);
                ir.m_269128_(work, ItemDisplayContext.FIXED, workLight, overlay,
                        pose, buffers, level, seed + i);
                pose.m_85849_();
            }
        }

        // Spinning preview of the plan's result above the rock.
        AnvilRecipe plan = be.getPlan(level);
        if (plan != null) {
            // The angle grows 2 per game tick. The partial tick smooths it between ticks, so time
            // 100 at pt 0.5 gives 201.
            float spin = (level.m_46467_() + pt) * 2f;
            pose.m_85836_();
            pose.m_85837_(0.5, 1.15, 0.5);
            pose.m_252781_(Axis.f_252436_.m_252977_(spin));
            pose.m_85841_(0.35f, 0.35f, 0.35f);
            // Seed + 100 keeps the preview apart from the pieces, which use seed to seed + 3.
            ir.m_269128_(plan.result(), ItemDisplayContext.FIXED, light, overlay,
                    pose, buffers, level, seed + 100);
            pose.m_85849_();
        }
    }
}
