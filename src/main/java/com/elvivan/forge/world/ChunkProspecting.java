/*
 * Prospecting-pick right-clicks are intercepted at high priority, ahead of default-priority
 * listeners. Sneak-using a pick flips a boolean on the stack's tag. While that flag is set, any
 * plain right-click on air or a block cancels the normal use and runs check on the server. check
 * applies a 60-tick item cooldown, counts ore kinds in the player's chunk, reports them in chat
 * and costs one durability.
 */
package com.elvivan.forge.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * "Chunk check" mode for prospecting picks: sneak-using the pick toggles the mode,
 * and while it is on each right-click (air or block) counts the ore kinds in the
 * player's current chunk and reports them.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class ChunkProspecting {

    private ChunkProspecting() {}

    /**
     * Tag of the prospectingpicks namespace; matching it is the first way a stack counts as a
     * pick.
     */
    private static final TagKey<Item> PICKS = TagKey.m_203882_(Registries.f_256913_,
        new ResourceLocation("prospectingpicks", "prospecting_pick"));
    /**
     * Key of the boolean on the stack's tag that holds the mode.
     */
    private static final String MODE = "SrmChunkCheck";

    public static boolean isPick(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_204117_(PICKS)) return true;
        // also any item named ...prospector_pick, but not the pick heads.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && id.m_135815_().endsWith("prospector_pick")
            && !id.m_135815_().endsWith("_head");
    }

    public static boolean chunkMode(ItemStack stack) {
        // A stack without a tag is in normal mode.
        return stack.m_41782_() && stack.m_41783_().m_128471_(MODE);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (!isPick(stack)) return;
        Player player = event.getEntity();
        // The event is cancelled on both sides, so neither side runs the pick's own use; only the
        // server flips the flag and replies.
        if (player.m_6144_()) { // toggle, and report the mode change
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            if (event.getLevel().f_46443_) return;
            boolean on = !chunkMode(stack);
            // Creates the tag when missing, so the first toggle on a fresh pick switches the mode
            // on.
            stack.m_41784_().m_128379_(MODE, on);
            player.m_5661_(Component.m_237113_(on
                ? "Prospector's pick: CHUNK CHECK mode (right-click to check this chunk)"
                : "Prospector's pick: normal mode").m_130940_(ChatFormatting.GOLD), true);
            // The on-switch plays at pitch 1.4 and the off-switch at 1.0, so the state can be
            // heard.
            event.getLevel().m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.m_203334_(),
                SoundSource.PLAYERS, 0.4f, on ? 1.4f : 1.0f);
            return;
        }
        if (chunkMode(stack)) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            check(player, event.getHand(), stack);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        if (!isPick(stack) || !chunkMode(stack)) return;
        // Sneaking returns without cancelling, so a sneak-click on a block never triggers a check.
        if (event.getEntity().m_6144_()) return; // the toggle press itself
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
        check(event.getEntity(), event.getHand(), stack);
    }

    private static void check(Player player, InteractionHand hand, ItemStack stack) {
        // On the client check does nothing; the server alone applies cooldown, message and
        // durability.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // press cooldown, so repeated clicks don't spam checks
        if (player.m_36335_().m_41519_(stack.m_41720_())) return;
        // The cooldown applies to the item, so every stack of that pick waits 60 ticks, three
        // seconds at 20 ticks a second.
        player.m_36335_().m_41524_(stack.m_41720_(), 60);
        ChunkPos cp = new ChunkPos(player.m_20183_());
        LevelChunk chunk = level.m_6325_(cp.f_45578_, cp.f_45579_);
        int[] found = count(level, chunk);

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12446_,
            SoundSource.PLAYERS, 1.0f, 0.7f);
        int types = found[0];
        // Only the kind count is reported; for example one kind in chunk 3, -2 reads "There is 1
        // ore in chunk 3, -2".
        String msg = types == 0 ? "There are no ores in this chunk"
            : "There " + (types == 1 ? "is 1 ore" : "are " + types + " ores")
            + " in chunk " + cp.f_45578_ + ", " + cp.f_45579_;
        player.m_5661_(Component.m_237113_(msg).m_130940_(
            types == 0 ? ChatFormatting.GRAY : ChatFormatting.GOLD), false);

        // Players whose abilities flag is set pay no durability; the callback names the hand the
        // pick was used from.
        if (!player.m_150110_().f_35937_) // each check costs one point of durability
            stack.m_41622_(1, player, p -> p.m_21166_(
                hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
    }

    /** Distinct ore kinds (deepslate variants counted with their plain ore) and total ore
     *  blocks in the chunk's sections up to its highest sampled surface: [types, blocks]. */
    private static int[] count(ServerLevel level, LevelChunk chunk) {
        int n = 0;
        Set<String> types = new HashSet<>();
        // The surface is the highest world-surface heightmap value among 16 columns at 0, 4, 8 and
        // 12 on each axis.
        int surface = 0;
        for (int dx = 0; dx < 16; dx += 4)
            for (int dz = 0; dz < 16; dz += 4)
                surface = Math.max(surface, chunk.m_5885_(
                    Heightmap.Types.WORLD_SURFACE, dx, dz));
        for (int i = 0; i < chunk.m_7103_().length; i++) {
            LevelChunkSection section = chunk.m_7103_()[i];
            if (section == null || section.m_188008_()) continue;
            // Sections are visited bottom-up; the scan stops at the first section whose lowest
            // block lies above the surface, so with a surface of 70 the section starting at 64 is
            // scanned and the one at 80 ends it.
            if (level.m_151568_(i) << 4 > surface) break;
            // Sections whose palette shows no ore state are skipped without the 4096-cell scan.
            if (section.m_63002_(state -> state.m_204336_(Tags.Blocks.ORES)))
                for (int x = 0; x < 16; x++)
                    for (int y = 0; y < 16; y++)
                        for (int z = 0; z < 16; z++) {
                            BlockState state = section.m_62982_(x, y, z);
                            if (state.m_204336_(Tags.Blocks.ORES)) {
                                n++;
                                ResourceLocation bid = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                                String base = bid == null ? "?" : bid.m_135815_();
                                // Only the id's path is kept and a "deepslate_" prefix is
                                // stripped, so deepslate_iron_ore and iron_ore count as one kind,
                                // as do the same path from two namespaces.
                                if (base.startsWith("deepslate_")) base = base.substring("deepslate_".length());
                                types.add(base);
                            }
                        }
        }
        return new int[] { types.size(), n };
    }
}
