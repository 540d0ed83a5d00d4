/*
 * Runs a charcoal pit. ignite flood-fills the connected logs around the pit into a set, warns how
 * many of them touch open air, starts a countdown and lights the pit's state. serverTick counts
 * down once per tick. At zero, finish turns each enclosed log that is still in place into a
 * charcoal pile and removes the exposed ones. It then clears the set and unlights the pit. The
 * timer and the set are saved together, so a burn survives reloading.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CharcoalPitBlockEntity extends BlockEntity {
    /** Burn time in ticks (~5 min). */
    public static final int BURN_TIME = 6000;
    /**
     * Cap on one ignition's fill; for example, 125 is exactly a 5×5×5 stack.
     */
    public static final int MAX_LOGS = 125;

    /** Ticks left, -1 idle. */
    private int burnLeft = -1;
    /**
     * Logs found by the last ignition. isExposed treats members as interior, and finish converts
     * them.
     */
    private final Set<BlockPos> logs = new HashSet<>();

    public CharcoalPitBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.CHARCOAL_PIT_BE.get(), pos, state);
    }

    public boolean ignite(ServerLevel level, Player player) {
        // Only a positive counter means burning, so an idle pit (-1) falls through to a fresh
        // ignition.
        if (burnLeft > 0) {
            player.m_5661_(Component.m_237113_("The pit is already smouldering").m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        // Drop the previous set so the fill reflects the world as it is now.
        logs.clear();
        // Breadth-first fill seeded with the pit's six face neighbours. Non-log positions are
        // discarded without queueing their neighbours, so the fill spreads only through connected
        // logs.
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (Direction d : Direction.values()) {
            queue.add(f_58858_.m_121945_(d));
        }
        // A position can be queued several times, so the contains test skips repeats. The size
        // test stops the fill at MAX_LOGS.
        while (!queue.isEmpty() && logs.size() < MAX_LOGS) {
            BlockPos p = queue.poll();
            if (logs.contains(p) || !level.m_8055_(p).m_204336_(BlockTags.f_13105_)) continue;
            logs.add(p);
            for (Direction d : Direction.values()) queue.add(p.m_121945_(d));
        }
        if (logs.isEmpty()) {
            player.m_5661_(Component.m_237113_("Stack logs against the pit and bury them in dirt first")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return false;
        }
        // This count only shapes the message; finish checks exposure again against the world as it
        // is then.
        int exposed = 0;
        for (BlockPos p : logs) if (isExposed(level, p)) exposed++;

        burnLeft = BURN_TIME;
        level.m_7731_(f_58858_, m_58900_().m_61124_(CharcoalPitBlock.LIT, true), 3);
        level.m_5594_(null, f_58858_, SoundEvents.f_11936_, SoundSource.BLOCKS, 1f, 0.8f);
        // For example, 12 logs with 2 exposed gives "12 logs smouldering  (2 exposed ...)" in
        // gold; with none exposed the text has no suffix and is green.
        String warn = exposed > 0 ? "  (" + exposed + " exposed to air - they'll burn away!)" : "";
        player.m_5661_(Component.m_237113_("The pit catches: " + logs.size() + " logs smouldering" + warn)
                .m_130940_(exposed > 0 ? ChatFormatting.GOLD : ChatFormatting.GREEN), true);
        m_6596_();
        return true;
    }

    /** Face-adjacent to a non-log, non-pit block that is air, not solid, or liquid = open to air. */
    private boolean isExposed(Level level, BlockPos p) {
        // Neighbours in the set and the pit itself never count, so a log surrounded only by logs,
        // the pit, and solid non-liquid blocks is enclosed.
        for (Direction d : Direction.values()) {
            BlockPos n = p.m_121945_(d);
            if (logs.contains(n) || n.equals(f_58858_)) continue;
            BlockState s = level.m_8055_(n);
            if (s.m_60795_() || !s.m_60804_(level, n) || s.m_278200_()) return true;
        }
        return false;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CharcoalPitBlockEntity pit) {
        // Idle (-1) and just-finished (0) pits stop here, so zero is reached once per burn.
        if (pit.burnLeft <= 0) return;
        pit.burnLeft--;
        // Saves every 200 ticks instead of every tick; starting from 6000, that is at 5800, 5600,
        // … and 0.
        if (pit.burnLeft % 200 == 0) pit.m_6596_();
        if (pit.burnLeft == 0) pit.finish(level);
    }

    private void finish(Level level) {
        int made = 0;
        for (BlockPos p : logs) {
            // Logs broken or replaced during the burn are skipped and left alone.
            if (!level.m_8055_(p).m_204336_(BlockTags.f_13105_)) continue;
            // Exposure is judged on current surroundings, so covering or uncovering logs mid-burn
            // changes the outcome.
            if (isExposed(level, p)) {
                level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            } else {
                level.m_7731_(p, Registration.CHARCOAL_PILE.get().m_49966_(), 3);
                made++;
            }
        }
        logs.clear();
        // Back to idle so ticking stops and ignite works again.
        burnLeft = -1;
        level.m_7731_(f_58858_, m_58900_().m_61124_(CharcoalPitBlock.LIT, false), 3);
        level.m_5594_(null, f_58858_, SoundEvents.f_11937_, SoundSource.BLOCKS, 1f, 0.6f);
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("BurnLeft", burnLeft);
        // Positions are stored as packed longs and unpacked by the matching call on load.
        tag.m_128388_("Logs", logs.stream().mapToLong(BlockPos::m_121878_).toArray());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // An absent key means idle rather than a zero counter.
        burnLeft = tag.m_128441_("BurnLeft") ? tag.m_128451_("BurnLeft") : -1;
        // Cleared first so loading into an existing entity replaces the set instead of merging
        // into it.
        logs.clear();
        for (long packed : tag.m_128467_("Logs")) logs.add(BlockPos.m_122022_(packed));
    }
}
