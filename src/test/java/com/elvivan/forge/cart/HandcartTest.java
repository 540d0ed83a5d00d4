package com.elvivan.forge.cart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** J44: the handcart is placed, pulled, holds 108 slots in two pages that survive saving, and breaks into its drops. */
class HandcartTest {

    @Test
    void placePullStoreAndBreak() {
        try (TestHost host = new TestHost()) {
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, 63, -10), new BlockPos(10, 63, 10)))
                host.set(p, Blocks.f_50493_.m_49966_());
            ItemStack item = new ItemStack(CartRegistry.HANDCART_ITEM.get());
            host.hold(item);
            assertEquals(InteractionResult.CONSUME, host.rightClick(new BlockPos(3, 63, 0)));
            assertTrue(item.m_41619_());
            HandcartEntity cart = host.level.m_45976_(HandcartEntity.class, host.player.m_20191_().m_82400_(8)).get(0);
            assertEquals(64, cart.m_20186_());
            // The face is taken now: a second cart can't go there.
            ItemStack second = new ItemStack(CartRegistry.HANDCART_ITEM.get());
            host.hold(second);
            assertEquals(InteractionResult.FAIL, host.rightClick(new BlockPos(3, 63, 0)));
            assertEquals(1, second.m_41613_());

            // Pulling: the cart follows the player, who is slowed while pulling.
            double speed = host.player.m_21051_(Attributes.f_22279_).m_22135_();
            host.player.interactions().interact(cart, InteractionHand.MAIN_HAND);
            assertTrue(host.player.m_21051_(Attributes.f_22279_).m_22135_() < speed);
            assertEquals(host.player, cart.puller());
            host.player.m_6034_(-4.5, 64, 0.5);
            host.tick(20);
            assertTrue(cart.m_20270_(host.player) < 2.5, "cart at " + cart.m_20182_());
            host.player.interactions().interact(cart, InteractionHand.MAIN_HAND);
            assertEquals(speed, host.player.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);

            // Sneak + right-click opens two pages of 54 slots; the second page holds slots 54-107.
            host.player.m_20260_(true);
            host.player.interactions().interact(cart, InteractionHand.MAIN_HAND);
            CartMenu menu = assertInstanceOf(CartMenu.class, host.player.f_36096_);
            assertEquals(108 + 36, menu.f_38839_.size());
            assertTrue(menu.m_6366_(host.player, 1));
            assertTrue(menu.f_38839_.get(100).m_6659_() && !menu.f_38839_.get(10).m_6659_());
            menu.f_38839_.get(100).m_5852_(new ItemStack(Items.f_42484_, 5));
            // 20 blocks away the menu is no longer valid: the player's tick closes it.
            host.player.m_6034_(20.5, 64, 0.5);
            host.tick(1);
            assertNull(host.player.f_36096_);

            // Saved and loaded, the contents stay.
            HandcartEntity loaded = CartRegistry.HANDCART.get().m_20615_(host.level);
            loaded.m_20258_(cart.m_20240_(new CompoundTag()));
            assertEquals(5, loaded.inventory().m_8020_(100).m_41613_());

            // Seven punches in a row break it: the cart item and the contents drop.
            for (int i = 0; i < 7; i++) host.player.interactions().attack(cart);
            assertFalse(cart.m_6084_());
            List<Object> drops = host.level.m_45976_(ItemEntity.class, cart.m_20191_().m_82400_(2)).stream()
                    .map(e -> (Object) e.m_32055_().m_41720_()).toList();
            assertEquals(List.of(CartRegistry.HANDCART_ITEM.get(), Items.f_42484_), drops);
        }
    }
}
