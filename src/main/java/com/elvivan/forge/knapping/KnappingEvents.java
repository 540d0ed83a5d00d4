package com.elvivan.forge.knapping;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

/** Using flint on stone/cobble/deepslate/loose rocks opens the knapping screen. */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class KnappingEvents {

    private KnappingEvents() {}

    /** High priority so the knapping handling runs before other handlers of the click. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only flint is handled here; every other item passes through untouched.
        if (!event.getItemStack().m_150930_(Items.f_42484_)) return;
        BlockPos pos = event.getPos();
        BlockState state = event.getLevel().m_8055_(pos);
        // Any other block: the click goes on as usual, but the flint itself is not used.
        if (!knappable(state)) {
            // not a knappable block: still deny the item use
            event.setUseItem(Event.Result.DENY);
            return;
        }

        // Cancelled on both sides with SUCCESS so that neither the block's own use nor the flint's
        // item use runs for this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // open the grid on the main hand only, and only on the server
        if (event.getHand() != InteractionHand.MAIN_HAND || !(event.getEntity() instanceof ServerPlayer player)) return;

        // The position written here is what the client-side KnappingMenu constructor reads back
        // from the buffer, so this write and that read must stay in step.
        NetworkHooks.openScreen(player,
                new SimpleMenuProvider((id, inv, p) -> new KnappingMenu(id, inv, pos),
                        Component.m_237113_("Knapping")),
                buf -> buf.m_130064_(pos));
    }

    static boolean knappable(BlockState state) {
        // blocks with a block entity never count as rock
        if (state.m_155947_()) return false;
        // One match is enough: a vanilla block tag, the Forge stone or cobblestone tag, one
        // particular sound type, or the notreepunching loose-rocks tag, which is looked up by
        // name.
        return state.m_204336_(BlockTags.f_13061_)
                || state.m_204336_(Tags.Blocks.STONE)
                || state.m_204336_(Tags.Blocks.COBBLESTONE)
                || state.m_60827_() == SoundType.f_56742_
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_,
                        new ResourceLocation("notreepunching", "loose_rocks")));
    }

    /** Flint used in the air does nothing. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void noShardSmashingAir(PlayerInteractEvent.RightClickItem event) {
        if (!event.getItemStack().m_150930_(Items.f_42484_)) return;
        // Cancelled with FAIL so that flint has no use of its own outside the knapping table.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
    }
}
