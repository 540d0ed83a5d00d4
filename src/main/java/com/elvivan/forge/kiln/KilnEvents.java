/*
 * Routes block right-clicks. A click on a pit kiln or bloomery always reaches the block's own use
 * handling. A sneaking click on an UP face with a fireable item, at a spot PitKilnBlock.canPlaceAt
 * accepts, is cancelled and placed as a pit kiln through PitKilnBlock.tryPlace.
 */
package com.elvivan.forge.kiln;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lets the two kiln blocks always receive use clicks, and places a pit kiln when a
 *  fireable item is used while sneaking on the top face of a block. */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class KilnEvents {

    private KilnEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState target = level.m_8055_(pos);

        if (target.m_60713_(KilnRegistry.PIT_KILN.get()) || target.m_60713_(KilnRegistry.BLOOMERY.get())) {
            // Returning here keeps a kiln click from also triggering pit kiln placement.
            event.setUseBlock(Event.Result.ALLOW);
            return;
        }

        if (!event.getEntity().m_6144_() || event.getFace() != Direction.UP
                || !KilnRegistry.isFireable(event.getItemStack())) {
            return;
        }
        if (!PitKilnBlock.canPlaceAt(level, pos)) {
            return;
        }
        event.setCanceled(true);
        // The click is cancelled on both sides so the item's own use does not run, but only the
        // ServerLevel branch places the kiln.
        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        if (level instanceof ServerLevel serverLevel) {
            PitKilnBlock.tryPlace(serverLevel, pos, event.getEntity(), event.getItemStack());
        }
    }
}
