package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): a tool that digs the blocks of its mineable tag at its material's speed. */
public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final float attackDamage;

    public DiggerItem(float damage, float speed, Tier tier, TagKey<Block> blocks, Item.Properties props) {
        super(tier, props);
        this.blocks = blocks;
        this.attackDamage = damage + tier.m_6631_();
    }

    @Override public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? m_43314_().m_6624_() : 1.0F; }

    @Override public boolean m_8096_(BlockState state) { return state.m_204336_(blocks); }

    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, e -> e.m_21166_(net.minecraft.world.entity.EquipmentSlot.MAINHAND));
        return true;
    }

    /** Digging wears the tool, except on blocks that break at once. */
    @Override public boolean m_6813_(ItemStack stack, net.minecraft.world.level.Level level, BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) {
        if (state.m_60800_(level, pos) != 0.0F) stack.m_41622_(1, miner, e -> e.m_21166_(net.minecraft.world.entity.EquipmentSlot.MAINHAND));
        return true;
    }

    public float m_40338_() { return attackDamage; }

    /** Turns the clicked block as the tool action says (Forge's tool-modified state), wearing the tool. */
    protected InteractionResult useToolAction(UseOnContext ctx, net.minecraftforge.common.ToolAction action) {
        BlockState state = ctx.m_43725_().m_8055_(ctx.m_8083_());
        BlockState changed = state.getToolModifiedState(ctx, action, false);
        if (changed == null) return InteractionResult.PASS;
        if (!ctx.m_43725_().f_46443_) {
            ctx.m_43725_().m_7731_(ctx.m_8083_(), changed, 11);
            if (ctx.m_43723_() != null) ctx.m_43722_().m_41622_(1, ctx.m_43723_(), p -> p.m_21190_(ctx.m_43724_()));
        }
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }
}
