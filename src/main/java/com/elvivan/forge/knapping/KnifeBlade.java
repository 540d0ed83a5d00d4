/*
 * Turns a flint knife blade held in the main hand into a wearing tool. When a survival player on
 * the server breaks one of four grass-type blocks with it, plant fiber from another mod drops at
 * the block and a cut counter in the blade's tag goes up by one. When the counter reaches CUTS,
 * one blade is used up and the player is told. The tooltip handler reads the same counter to show
 * the cuts left.
 */
package com.elvivan.forge.knapping;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A bare flint knife blade works as a crude knife: held in the main hand, breaking grass or ferns
 * yields plant fiber. Every cut wears the blade, and it snaps after {@link #CUTS} cuts.
 * Nothing happens in creative.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class KnifeBlade {

    private KnifeBlade() {}

    public static final int CUTS = 48;
    /**
     * Tag key holding the number of cuts already made; onBreak writes it and onTooltip reads it.
     */
    private static final String TAG = "SrmBladeCuts";

    private static final ResourceLocation BLADE = new ResourceLocation("srmforge", "flint_knife_blade");
    private static final ResourceLocation FIBER = new ResourceLocation("notreepunching", "plant_fiber");

    /**
     * Matches by registry name, so any item registered as flint_knife_blade under this mod counts;
     * empty stacks are rejected first.
     */
    static boolean isBlade(ItemStack s) {
        return !s.m_41619_() && BLADE.equals(ForgeRegistries.ITEMS.getKey(s.m_41720_()));
    }

    /**
     * These are the four accepted block types; onBreak treats the last two as tall and gives them
     * more fiber.
     */
    private static boolean grassy(BlockState s) {
        return s.m_60713_(Blocks.f_50034_) || s.m_60713_(Blocks.f_50035_) || s.m_60713_(Blocks.f_50359_)
                || s.m_60713_(Blocks.f_50360_);
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // A null player, creative mode and client-side levels are all skipped, so drops and wear
        // only happen on the server for survival players.
        if (player == null || player.m_7500_() || !(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack blade = player.m_21205_(); // the blade must be held in the main hand
        if (!isBlade(blade) || !grassy(event.getState())) return;
        Item fiber = ForgeRegistries.ITEMS.getValue(FIBER);
        if (fiber == null || fiber == Items.f_41852_) return; // plant fiber item not registered

        boolean tall = event.getState().m_60713_(Blocks.f_50359_) || event.getState().m_60713_(Blocks.f_50360_);
        // Tall blocks give 1 or 2 fiber with equal odds; the others give 1 fiber three times in
        // four and none otherwise, so a random float of 0.8 yields nothing.
        int n = tall ? 1 + (level.f_46441_.m_188499_() ? 1 : 0) : (level.f_46441_.m_188501_() < 0.75F ? 1 : 0);
        BlockPos pos = event.getPos();
        if (n > 0) {
            ItemEntity drop = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.3, pos.m_123343_() + 0.5,
                    new ItemStack(fiber, n));
            drop.m_32060_();
            level.m_7967_(drop);
        }

        // A blade with 47 stored cuts becomes 48 here, meets CUTS and snaps; with 10 stored it
        // becomes 11 and is saved.
        int used = blade.m_41784_().m_128451_(TAG) + 1;
        if (used >= CUTS) { // the blade snaps on the last cut
            blade.m_41774_(1);
            // the next blade of the stack starts with a fresh counter
            if (!blade.m_41619_()) blade.m_41784_().m_128473_(TAG);
            // An emptied tag is removed so the remaining stack carries no leftover data.
            if (blade.m_41782_() && blade.m_41783_().m_128456_()) blade.m_41751_(null);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.7F, 1.3F);
            player.m_5661_(Component.m_237113_("Your knife blade snapped").m_130940_(ChatFormatting.RED), true);
        } else {
            // Saves the raised count so later cuts and the tooltip see it.
            blade.m_41783_().m_128405_(TAG, used);
        }
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack s = event.getItemStack();
        if (!isBlade(s)) return;
        // A blade without a tag counts as unused and shows 48/48.
        int used = s.m_41782_() ? s.m_41783_().m_128451_(TAG) : 0;
        event.getToolTip().add(Component.m_237113_("Works as a crude knife: hold it and break grass or ferns for plant fiber")
                .m_130940_(ChatFormatting.GREEN));
        event.getToolTip().add(Component.m_237113_((CUTS - used) + "/" + CUTS + " cuts left before it snaps")
                .m_130940_(ChatFormatting.GRAY));
        event.getToolTip().add(Component.m_237113_("Put it on a handle and binding for a proper knife")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
