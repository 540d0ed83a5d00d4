package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): bone meal, which makes a bonemealable block grow. */
public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties props) { super(props); }

    /** Forge: uses one of the stack on the block; true if the block took it. */
    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock b) || !b.isValidBonemealTarget(level, pos, state)) return false;
        if (level instanceof ServerLevel sl) {
            if (b.isBonemealSuccess(level, level.f_46441_, pos, state)) b.performBonemeal(sl, level.f_46441_, pos, state);
            stack.m_41774_(1);
        }
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        if (!applyBonemeal(ctx.m_43722_(), ctx.m_43725_(), ctx.m_8083_(), ctx.m_43723_())) return InteractionResult.PASS;
        if (!ctx.m_43725_().f_46443_) ctx.m_43725_().m_46796_(1505, ctx.m_8083_(), 0);
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }
}
