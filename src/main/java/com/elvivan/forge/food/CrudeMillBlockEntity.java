/*
 * Keeps one stack of grain as input, one stack of flour as output and a tick counter, and turns
 * one grain into one flour each time the counter reaches the goal for the block it sits in. The
 * block's ticker calls serverTick, and player clicks arrive through interact, which loads grain or
 * hands stacks back. Removing the block calls dropAll, and the three fields are saved and loaded
 * under fixed keys.
 */
package com.elvivan.forge.food;

import com.elvivan.forge.Registration;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Mill that grinds grain into flour over time. */
public class CrudeMillBlockEntity extends BlockEntity {

    public static final int GRIND_TICKS = 240; // 12s per grain
    public static final int MILLSTONE_TICKS = 160; // 8s per grain on a millstone
    /**
     * Caps both stacks: interact never lets input grow past it, and serverTick stops once output
     * reaches it.
     */
    public static final int CAPACITY = 64;

    private ItemStack input = ItemStack.f_41583_;
    private ItemStack output = ItemStack.f_41583_;
    /**
     * Ticks spent on the current grain; it is reset to 0 after each grain and whenever grinding
     * cannot go on.
     */
    private int progress;

    public CrudeMillBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.CRUDE_MILL_BE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CrudeMillBlockEntity mill) {
        // Stopping for an empty input or a full output throws away partial progress, so the next
        // grain starts from zero.
        if (mill.input.m_41619_() || mill.output.m_41613_() >= CAPACITY) {
            mill.progress = 0;
            return;
        }
        mill.progress++;
        // Sound and particles fire once every 20 ticks of progress, and the particle takes its
        // look from the input stack.
        if (mill.progress % 20 == 0 && level instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_11998_, SoundSource.BLOCKS, 0.25F,
                    0.7F + level.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, mill.input),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.75, pos.m_123343_() + 0.5, 3, 0.2, 0.05, 0.2, 0.02);
        }
        // The goal is read from the block state on every tick: a MILLSTONE state needs 160 ticks
        // and any other state needs 240.
        int goal = state.m_60713_(Registration.MILLSTONE.get()) ? MILLSTONE_TICKS : GRIND_TICKS;
        if (mill.progress >= goal) {
            mill.progress = 0;
            mill.input.m_41774_(1);
            // An empty output is replaced by a new FLOUR stack of one; otherwise the existing
            // stack gains one, and m_6596_ flags the change.
            if (mill.output.m_41619_()) {
                mill.output = new ItemStack(Registration.FLOUR.get());
            } else {
                mill.output.m_41769_(1);
            }
            mill.m_6596_();
        }
    }

    public void interact(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(Registration.GRAIN.get())) {
            // Grain is refused when the input holds a stack that m_150942_ does not match with the
            // held stack, and the status message is shown instead.
            if (!input.m_41619_() && !ItemStack.m_150942_(input, held)) {
                say(player, "message.srmforge.mill_busy");
                return;
            }
            // Loads as much as fits: with input at 60 and 10 held, room is 4, so 4 move; a full
            // input returns without a message.
            int room = CAPACITY - input.m_41613_();
            if (room <= 0) {
                return;
            }
            int n = Math.min(room, held.m_41613_());
            if (input.m_41619_()) {
                input = held.m_255036_(n);
            } else {
                input.m_41769_(n);
            }
            // When the ability flag f_35937_ is set, the held stack is not reduced.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(n);
            }
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11996_, SoundSource.BLOCKS, 0.6F, 1.2F);
        } else if (!output.m_41619_()) {
            give(player, output);
            output = ItemStack.f_41583_;
        } else if (!input.m_41619_()) {
            give(player, input);
            input = ItemStack.f_41583_;
            progress = 0;
        } else {
            say(player, "message.srmforge.mill_empty");
            // This branch returns before m_6596_ because nothing has changed.
            return;
        }
        m_6596_();
    }

    private void say(Player player, String key) {
        // Each grain takes as long as the grinding does. Example: 3 grain with progress 40 on a
        // millstone gives (3 × 160 − 40) / 20 = 22 seconds.
        int perGrain = m_58900_().m_60713_(Registration.MILLSTONE.get()) ? MILLSTONE_TICKS : GRIND_TICKS;
        // Integer division truncates, and the value is 0 when input is empty; the message key gets
        // input count, output count and seconds as its three arguments.
        int secsLeft = input.m_41619_() ? 0 : (input.m_41613_() * perGrain - progress) / 20;
        player.m_5661_(Component.m_237110_(key, input.m_41613_(), output.m_41613_(), secsLeft)
                .m_130940_(ChatFormatting.GOLD), true);
    }

    private static void give(Player player, ItemStack stack) {
        // What the inventory takes leaves the copy; only the rest is dropped.
        ItemStack copy = stack.m_41777_();
        if (!player.m_150109_().m_36054_(copy)) {
            player.m_36176_(copy, false);
        }
    }

    public void dropAll() {
        // Without a level there is nowhere to spill, so the stacks are kept.
        if (f_58857_ == null) {
            return;
        }
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.8,
                f_58858_.m_123343_() + 0.5, input);
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.8,
                f_58858_.m_123343_() + 0.5, output);
        // Clearing both stacks after spilling keeps them from being dropped or saved a second
        // time.
        input = ItemStack.f_41583_;
        output = ItemStack.f_41583_;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Input", input.m_41739_(new CompoundTag()));
        tag.m_128365_("Output", output.m_41739_(new CompoundTag()));
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        input = ItemStack.m_41712_(tag.m_128469_("Input"));
        output = ItemStack.m_41712_(tag.m_128469_("Output"));
        progress = tag.m_128451_("Progress");
    }
}
