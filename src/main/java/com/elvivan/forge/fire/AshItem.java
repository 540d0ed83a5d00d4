/*
 * Ash used on a block that can take bone meal: on the server, a fair random roll decides whether
 * bone meal is applied, and the stack shrinks by one either way unless a creative-mode player
 * holds it.
 */
package com.elvivan.forge.fire;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Acts as bone meal on a coin flip; one is used up either way outside creative. */
public class AshItem extends Item {
    public AshItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockState state = level.m_8055_(ctx.m_8083_());
        // Other blocks get PASS, so the use falls through to other handling and no ash is spent.
        if (!(state.m_60734_() instanceof BonemealableBlock)) {
            return InteractionResult.PASS;
        }
        // The client returns at once, so the roll and the stack change happen only on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = ctx.m_43722_();
        if (level.f_46441_.m_188499_()) {
            BoneMealItem.applyBonemeal(stack.m_41777_(), level, ctx.m_8083_(), ctx.m_43723_());
            level.m_46796_(1505, ctx.m_8083_(), 0);
        }
        // With no player in the context, ash is always spent.
        if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // CONSUME is returned whether or not the roll grew anything.
        return InteractionResult.CONSUME;
    }
}
