/*
 * Stores a trap's catch and, for snares, a count of catches, and runs both the catching and the
 * player interaction. serverTick, driven by the ticker TrapBlock installs on the server, rolls for
 * a catch at a throttled rate while the state is BAITED, fills the slots and sets CAUGHT. interact
 * later hands the catch over, takes bait or shows a status line. Whether the trap is a snare or a
 * fish trap is read from the current block on each call, not stored.
 */
package com.elvivan.forge.trap;

import com.elvivan.forge.SrmForgeConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared block entity for both traps: holds the catch and, for snares, counts how often
 * they have caught something.
 */
public class TrapBlockEntity extends BlockEntity {

    /**
     * This also caps the fish trap's total item count: serverTick stops it rolling once fishCount
     * reaches this value.
     */
    public static final int SLOTS = 4;
    /** Catches a snare takes before its cord snaps. */
    public static final int SNARE_USES = 8;

    /** Per-check odds of a catch; the fish trap's are doubled at dawn and dusk. */
    private static final float SNARE_CHANCE = 0.04f;
    /**
     * Fish odds per check are 0.05, doubled to 0.10 in the dawn and dusk windows; the snare's 0.04
     * is never scaled.
     */
    private static final float FISH_CHANCE = 0.05f;

    private final NonNullList<ItemStack> caught = NonNullList.m_122780_(SLOTS, ItemStack.f_41583_);
    private int uses;

    public TrapBlockEntity(BlockPos pos, BlockState state) {
        super(TrapRegistry.TRAP_BE.get(), pos, state);
    }

    private boolean fishTrap() {
        return m_58900_().m_60734_() instanceof TrapBlock t && t.isFishTrap();
    }

    private boolean empty() {
        for (ItemStack s : caught) if (!s.m_41619_()) return false;
        return true;
    }

    private int fishCount() {
        int n = 0;
        // Sums item counts rather than occupied slots, so one slot holding two fish counts as two.
        for (ItemStack s : caught) n += s.m_41613_();
        return n;
    }

    // ---- interaction ---------------------------------------------------------------------------

    void interact(ServerLevel level, Player player, ItemStack held) {
        BlockState state = m_58900_();
        boolean fish = fishTrap();

        // A held catch takes priority: while anything is in the slots, a click only collects, even
        // with bait in hand.
        if (!empty()) {
            for (int i = 0; i < SLOTS; i++) {
                ItemStack s = caught.get(i);
                if (!s.m_41619_()) {
                    if (!player.m_150109_().m_36054_(s)) player.m_36176_(s, false);
                    caught.set(i, ItemStack.f_41583_);
                }
            }
            level.m_5594_(null, f_58858_, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.6f, 1.0f);
            // Only CAUGHT is cleared, so a fish trap whose bait survived the catch stays baited
            // and keeps fishing.
            level.m_7731_(f_58858_, state.m_61124_(TrapBlock.CAUGHT, false), 3);
            // uses is raised at catch time, so with SNARE_USES at 8 the snare breaks when its
            // eighth catch is collected, returning before m_6596_ with the slots already emptied.
            if (!fish && uses >= SNARE_USES) {
                player.m_5661_(Component.m_237113_("The snare's cord snapped")
                        .m_130940_(ChatFormatting.GRAY), true);
                level.m_46961_(f_58858_, false);
                return;
            }
            m_6596_();
            return;
        }

        // Bait is taken only by an unbaited trap and only from the tag matching its kind; a fish
        // trap can be baited out of water, but serverTick will not catch until it is waterlogged.
        if (!state.m_61143_(TrapBlock.BAITED) && held.m_204117_(fish ? TrapRegistry.FISH_BAIT : TrapRegistry.SNARE_BAIT)) {
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            level.m_7731_(f_58858_, state.m_61124_(TrapBlock.BAITED, true), 3);
            level.m_5594_(null, f_58858_, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.6f, 1.2f);
            player.m_5661_(Component.m_237113_(fish
                    ? "Baited - leave it in the water and come back later"
                    : "Baited - walk away (12+ blocks) and come back later")
                    .m_130940_(ChatFormatting.GOLD), true);
            return;
        }

        String text;
        // The snare ignores WATERLOGGED; only a fish trap out of water gets the water message,
        // whatever its bait.
        if (!fish || state.m_61143_(FishTrapBlock.WATERLOGGED)) {
            if (state.m_61143_(TrapBlock.BAITED)) text = "Baited - waiting for a catch";
            else text = fish
                    ? "Needs bait: meat, rotten flesh, bread or a spider eye"
                    : "Needs bait: seeds, berries, carrots or wheat";
        } else {
            text = "A fish trap has to sit in water";
        }
        player.m_5661_(Component.m_237113_(text).m_130940_(ChatFormatting.YELLOW), true);
    }

    void dropCatch(Level level, BlockPos pos) {
        for (int i = 0; i < SLOTS; i++) {
            // Every slot is cleared after dropping, so a second call drops nothing.
            if (!caught.get(i).m_41619_()) Block.m_49840_(level, pos, caught.get(i));
            caught.set(i, ItemStack.f_41583_);
        }
    }

    // ---- the odds -----------------------------------------------------------------------------

    public static void serverTick(Level level, BlockPos pos, BlockState state, TrapBlockEntity trap) {
        // Only check every configured number of ticks, staggered by position.
        int every = SrmForgeConfig.TRAP_CHECK_TICKS.get();
        // Each trap rolls on one tick in every every ticks, with the position term shifting which
        // one: with every = 20 and a term of 7, it rolls at game times 13, 33, 53 and so on.
        if ((level.m_46467_() + pos.m_121878_()) % every != 0) return;
        if (!state.m_61143_(TrapBlock.BAITED)) return;

        ServerLevel sl = (ServerLevel) level;
        RandomSource r = sl.f_46441_;
        boolean fish = trap.fishTrap();

        if (fish) {
            // A fish trap that is out of water or already holds SLOTS items does not roll; unlike
            // the snare, it keeps rolling while CAUGHT is set.
            if (!state.m_61143_(FishTrapBlock.WATERLOGGED) || trap.fishCount() >= SLOTS) return;
            // No catch while a player is within 8 blocks.
            if (sl.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, false) != null)
                return;
        } else {
            if (state.m_61143_(TrapBlock.CAUGHT)) return;
            // No catch while a player is within 12 blocks.
            if (sl.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 12, false) != null)
                return;
        }

        // Fish bite better at dawn and dusk.
        long time = sl.m_46468_() % 24000;
        // The windows are day time after 22500 or before 1500, wrapping past 0, and between 11500
        // and 14000; for example 23000 falls in the first, 12000 in the second and 6000 in
        // neither.
        boolean dawnDusk = time > 22500 || time < 1500 || (time > 11500 && time < 14000);
        float bonus = dawnDusk ? 2.0f : 1.0f;

        if (fish) {
            if (r.m_188501_() >= FISH_CHANCE * bonus) return;
            Item catchItem = fishFor(sl.m_204166_(pos), r);
            trap.add(new ItemStack(catchItem));
            // Forty percent of fish catches use up the bait; otherwise BAITED stays set and the
            // trap keeps rolling.
            boolean baitGone = r.m_188501_() < 0.4f;
            sl.m_7731_(pos, state.m_61124_(TrapBlock.CAUGHT, true).m_61124_(TrapBlock.BAITED, !baitGone), 3);
        } else {
            if (r.m_188501_() >= SNARE_CHANCE) return;
            Holder<Biome> biome = sl.m_204166_(pos);
            // The rabbit branch is chosen outright when either biome test passes at this position,
            // and otherwise on a coin flip from r.
            boolean rabbit = biome.m_203334_().m_198904_(pos)
                    || biome.m_203334_().m_47554_() >= 1.5f
                    || r.m_188499_();
            if (rabbit) {
                trap.add(new ItemStack(Items.f_42697_));
                // Hide is common, a rabbit's foot rare.
                if (r.m_188501_() < 0.6f) trap.add(new ItemStack(Items.f_42649_));
                if (r.m_188501_() < 0.05f) trap.add(new ItemStack(Items.f_42648_));
            } else {
                trap.add(new ItemStack(Items.f_42581_));
                trap.add(new ItemStack(Items.f_42402_, 1 + r.m_188503_(2)));
            }
            trap.uses++;
            // BAITED is cleared on every snare catch, so each catch needs fresh bait.
            sl.m_7731_(pos, state.m_61124_(TrapBlock.CAUGHT, true).m_61124_(TrapBlock.BAITED, false), 3);
            sl.m_5594_(null, pos, SoundEvents.f_12524_, SoundSource.BLOCKS, 0.5f, 1.0f);
        }
        trap.m_6596_();
    }

    private void add(ItemStack stack) {
        // Fills from the first slot: an empty slot takes a copy of the remaining stack and ends
        // the call, while a matching slot below its max takes what fits and the loop carries the
        // rest on; anything left after four slots is not stored.
        for (int i = 0; i < SLOTS && !stack.m_41619_(); i++) {
            ItemStack slot = caught.get(i);
            if (slot.m_41619_()) {
                caught.set(i, stack.m_41777_());
                return;
            }
            if (ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) {
                int n = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(n);
                stack.m_41774_(n);
            }
        }
    }

    /** Picks a fish by biome tag and temperature. */
    private static Item fishFor(Holder<Biome> biome, RandomSource r) {
        float roll = r.m_188501_();
        // The first matching tag wins, and roll is drawn once and compared against cumulative
        // cutoffs; for example, a roll of 0.7 here returns the second item.
        if (biome.m_203656_(BiomeTags.f_207605_)) {
            return roll < 0.6f ? Items.f_42527_ : Items.f_42526_;
        }
        if (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207604_)) {
            float temp = biome.m_203334_().m_47554_();
            // Temperature splits the other two tags into warm (0.8 and up), cold (under 0.3) and
            // the rest; with temp 0.5, a roll of 0.8 falls in the 0.75 to 0.9 band and returns
            // f_42527_.
            if (temp >= 0.8f) return roll < 0.4f ? Items.f_42528_ : (roll < 0.8f ? Items.f_42526_ : Items.f_42529_);
            if (temp < 0.3f) return roll < 0.5f ? Items.f_42527_ : Items.f_42526_;
            return roll < 0.75f ? Items.f_42526_ : (roll < 0.9f ? Items.f_42527_ : Items.f_42529_);
        }
        return roll < 0.5f ? Items.f_42526_ : Items.f_42527_;
    }

    // ---- persistence --------------------------------------------------------------------------

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, caught);
        // Saved under the key Uses beside the slot list; m_142466_ reads both back under the same
        // keys.
        tag.m_128405_("Uses", uses);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, caught);
        uses = tag.m_128451_("Uses");
    }
}
