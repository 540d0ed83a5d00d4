/*
 * Places a handcart in the block next to the clicked face, centred there and facing the player's
 * yaw, and uses up one item unless the player is in creative.
 */
package com.elvivan.forge.cart;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Right-click a block to set the cart down against the clicked face. */
public class HandcartItem extends Item {
    public HandcartItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        if (level.f_46443_)
            return InteractionResult.SUCCESS;
        BlockPos pos = ctx.m_8083_().m_121945_(ctx.m_43719_());
        HandcartEntity cart = new HandcartEntity(CartRegistry.HANDCART.get(), level);
        cart.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                ctx.m_43723_() == null ? 0 : ctx.m_43723_().m_146908_(), 0);
        // If the cart's box would collide with anything, placement fails and the item is kept.
        if (!level.m_45756_(cart, cart.m_20191_()))
            return InteractionResult.FAIL;
        level.m_7967_(cart);
        // A placement without a player still uses up the item.
        if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_)
            ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
