package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolActions;

/** Stand-in for Minecraft (not the real API): a digging tool for the blocks of minecraft:mineable/shovel. */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Item.Properties props) {
        super((float) damage, speed, tier, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/shovel")), props);
    }

    /** Turns the clicked block as the shovel_flatten action says (Forge's tool-modified state), wearing the tool. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        BlockState state = ctx.m_43725_().m_8055_(ctx.m_8083_());
        BlockState changed = state.getToolModifiedState(ctx, ToolActions.SHOVEL_FLATTEN, false);
        if (changed == null) return InteractionResult.PASS;
        if (!ctx.m_43725_().f_46443_) {
            ctx.m_43725_().m_7731_(ctx.m_8083_(), changed, 11);
            if (ctx.m_43723_() != null) ctx.m_43722_().m_41622_(1, ctx.m_43723_(), p -> p.m_21190_(ctx.m_43724_()));
        }
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }
}
