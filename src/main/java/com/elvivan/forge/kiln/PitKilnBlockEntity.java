/*
 * Holds a pit kiln's clay, its fuel counts and its burn progress, and runs the kiln's whole cycle.
 * The stage itself lives in the block state: stage() reads it and setStage writes it back to the
 * level, so this entity's tag never stores it. interact is the only path from ITEMS through STRAW
 * and WOOD to BURNING. serverTick turns BURNING into DONE, or back into WOOD when rain hits.
 * dropAll empties the kiln when the block is removed and when the result is collected.
 */
package com.elvivan.forge.kiln;

import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.fire.Smoke;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Inventory and cooking state of a pit kiln - see {@link PitKilnBlock} for the player-facing flow. */
public class PitKilnBlockEntity extends BlockEntity {

    /** Four slots of up to 16 pieces of clay each. */
    public static final int SLOTS = 4;
    /**
     * Four slots of 16 cap a kiln at 64 pieces of clay.
     */
    public static final int PER_SLOT = 16;
    /** Straw and wood needed before the kiln can be lit. */
    public static final int STRAW_NEEDED = 5;
    public static final int WOOD_NEEDED = 4;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOTS, ItemStack.f_41583_);
    /**
     * Straw comes first in the fuel list: indices 0-4 hold the five straw and indices 5-8 the four
     * logs, so straw and wood also give the next free index.
     */
    private final NonNullList<ItemStack> fuel = NonNullList.m_122780_(STRAW_NEEDED + WOOD_NEEDED, ItemStack.f_41583_);
    private int straw;
    private int wood;
    /**
     * Counts server ticks spent in BURNING; status turns it into a percentage, and serverTick
     * compares it with the configured firing time.
     */
    private int burnTicks;

    public PitKilnBlockEntity(BlockPos pos, BlockState state) {
        super(KilnRegistry.PIT_KILN_BE.get(), pos, state);
    }

    private int stage() {
        return m_58900_().m_61143_(PitKilnBlock.STAGE);
    }

    private void setStage(int stage) {
        // Does nothing while the entity has no level.
        if (f_58857_ != null)
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(PitKilnBlock.STAGE, stage), 3);
    }

    private int clayCount() {
        int count = 0;
        for (ItemStack stack : items)
            count += stack.m_41613_();
        return count;
    }

    // -- interaction -----------------------------------------------------------------------------------

    void interact(ServerLevel level, Player player, InteractionHand hand, ItemStack held) {
        // The order of checks matters: DONE and BURNING return early, and the later branches are
        // exclusive, so one click does at most one action.
        int stage = stage();
        if (stage == PitKilnBlock.DONE) {
            // Contents drop first, while the stage is still DONE, so spent fuel isn't returned.
            // The block is removed after that, and the dropAll call that the removal triggers
            // through m_6810_ finds nothing left.
            dropAll(level, f_58858_);
            level.m_7471_(f_58858_, false);
            return;
        }
        if (stage == PitKilnBlock.BURNING) {
            status(player);
            return;
        }
        if ((stage == PitKilnBlock.ITEMS) && KilnRegistry.isFireable(held)) {
            addClay(level, player, held);
        } else if (stage <= PitKilnBlock.STRAW && straw < STRAW_NEEDED && held.m_204117_(KilnRegistry.KILN_STRAW)) {
            fuel.set(straw, held.m_255036_(1));
            straw++;
            take(player, held);
            level.m_5594_(null, f_58858_, SoundEvents.f_11991_, SoundSource.BLOCKS, 0.8F, 1.0F);
            if (straw >= STRAW_NEEDED)
                setStage(PitKilnBlock.STRAW);
        } else if (stage == PitKilnBlock.STRAW && wood < WOOD_NEEDED && held.m_204117_(KilnRegistry.KILN_WOOD)) {
            // Logs go after the straw, at indices 5 to 8; the fourth log makes wood 4 and moves
            // the stage to WOOD.
            fuel.set(STRAW_NEEDED + wood, held.m_255036_(1));
            wood++;
            take(player, held);
            level.m_5594_(null, f_58858_, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.8F, 1.0F);
            if (wood >= WOOD_NEEDED)
                setStage(PitKilnBlock.WOOD);
        } else if (stage == PitKilnBlock.WOOD && KilnRegistry.isIgniter(held)) {
            // An open pit kiln can't be lit in the rain, cover it to burn
            if (level.m_46758_(f_58858_.m_7494_())) {
                player.m_5661_(Component.m_237113_("It's too wet to light - cover it or wait for the rain to stop")
                        .m_130940_(ChatFormatting.YELLOW), true);
                return;
            }
            setStage(PitKilnBlock.BURNING);
            level.m_5594_(null, f_58858_, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // A damageable igniter loses one durability. Any other igniter is used up, unless it
            // is Items.f_42000_ or the player's f_35937_ ability is set.
            if (held.m_41763_()) held.m_41622_(1, player, p -> p.m_21190_(hand));
            else if (!held.m_150930_(Items.f_42000_) && !player.m_150110_().f_35937_) held.m_41774_(1);
        } else if (held.m_41619_() && stage == PitKilnBlock.ITEMS) {
            // An empty hand in the loading stage takes back the whole last non-empty slot, one
            // slot per click. The stack goes into the inventory, or is dropped at the player if it
            // doesn't fit.
            for (int i = SLOTS - 1; i >= 0; i--) {
                if (!items.get(i).m_41619_()) {
                    ItemStack taken = items.get(i);
                    items.set(i, ItemStack.f_41583_);
                    if (!player.m_150109_().m_36054_(taken))
                        player.m_36176_(taken, false);
                    break;
                }
            }
            // The kiln block is removed once no clay and no straw remain. For example, a kiln
            // holding one slot of 3 pots and no straw vanishes on the click that takes them.
            if (clayCount() == 0 && straw == 0) {
                level.m_7471_(f_58858_, false);
                return;
            }
            m_6596_();
        }
        // Every path that doesn't return shows the current status, including clicks with items no
        // branch accepts.
        status(player);
    }

    /** Stack new pottery into empty or matching slots. */
    void addClay(ServerLevel level, Player player, ItemStack held) {
        // Slots fill in index order, and matching slots are topped up to PER_SLOT. For example, 40
        // pieces into an empty kiln become 16, 16 and 8, and 10 more on a slot of 10 give 6 there
        // and 4 in the next empty slot.
        if (!KilnRegistry.isFireable(held))
            return;
        for (int i = 0; i < SLOTS && !held.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) {
                int n = Math.min(PER_SLOT, held.m_41613_());
                items.set(i, held.m_255036_(n));
                if (!player.m_150110_().f_35937_)
                    held.m_41774_(n);
            } else if (ItemStack.m_150942_(slot, held) && slot.m_41613_() < PER_SLOT) {
                int n = Math.min(PER_SLOT - slot.m_41613_(), held.m_41613_());
                slot.m_41769_(n);
                if (!player.m_150110_().f_35937_)
                    held.m_41774_(n);
            }
        }
        m_6596_();
    }

    private static void take(Player player, ItemStack held) {
        // The same f_35937_ check skips consumption in addClay and for the igniter.
        if (!player.m_150110_().f_35937_)
            held.m_41774_(1);
    }

    private void status(Player player) {
        String text = switch (stage()) {
            // Anything else, meaning DONE, uses the default.
            case PitKilnBlock.ITEMS -> "Pit kiln: " + clayCount() + " to fire - add straw (" + straw + "/" + STRAW_NEEDED + ")";
            case PitKilnBlock.STRAW -> "Pit kiln: add logs (" + wood + "/" + WOOD_NEEDED + ")";
            case PitKilnBlock.WOOD -> "Pit kiln: ready - light it";
            // The percentage uses integer maths on the config value, with Math.max guarding a zero
            // setting; for example, 300 of 1200 ticks shows 25%.
            case PitKilnBlock.BURNING -> "Pit kiln: firing... " + (100 * burnTicks / Math.max(1, SrmForgeConfig.KILN_TICKS.get())) + "%";
            default -> "Pit kiln: done - take your pottery";
        };
        player.m_5661_(Component.m_237113_(text).m_130940_(ChatFormatting.GOLD), true);
    }

    // -- cooking ---------------------------------------------------------------------------------------

    public static void serverTick(Level level, BlockPos pos, BlockState state, PitKilnBlockEntity kiln) {
        // A kiln that isn't burning does no work and is not marked changed.
        if (state.m_61143_(PitKilnBlock.STAGE) != PitKilnBlock.BURNING)
            return;
        ServerLevel sl = (ServerLevel) level;
        kiln.burnTicks++;
        // Every 40 ticks the kiln smokes and checks for rain on the space above. A doused kiln
        // goes back to WOOD with its fuel and clay kept, and it returns before the completion
        // check.
        if (kiln.burnTicks % 40 == 0) {
            Smoke.add(sl, pos, 0.5F);
            if (sl.m_46758_(pos.m_7494_())) {
                // Rain douses an open kiln part-way through
                kiln.setStage(PitKilnBlock.WOOD);
                sl.m_46796_(1009, pos, 0); // fire-fizz out
                return;
            }
        }
        // At the firing time each slot is converted in place and keeps its count, while a slot
        // fired() can't convert keeps its raw stack. For example, 16 raw refractory bricks become
        // 16 refractory bricks.
        if (kiln.burnTicks >= SrmForgeConfig.KILN_TICKS.get()) {
            for (int i = 0; i < SLOTS; i++) {
                ItemStack raw = kiln.items.get(i);
                if (!raw.m_41619_()) {
                    ItemStack fired = KilnRegistry.fired(raw);
                    kiln.items.set(i, fired.m_41619_() ? raw : fired.m_255036_(raw.m_41613_()));
                }
            }
            // The remaining fuel is spent
            kiln.straw = 0;
            kiln.wood = 0;
            for (int i = 0; i < kiln.fuel.size(); i++)
                kiln.fuel.set(i, ItemStack.f_41583_);
            kiln.setStage(PitKilnBlock.DONE);
            sl.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 1.2F);
        }
        // The kiln is marked changed on every burning tick, so burnTicks gets saved.
        kiln.m_6596_();
    }

    /** Pop everything out of the kiln; fuel is only returned if it hasn't burned. */
    void dropAll(Level level, BlockPos pos) {
        // Clay, raw or fired, always drops. All lists and both counters are then cleared whether
        // or not the fuel dropped, so a second call drops nothing.
        for (int i = 0; i < SLOTS; i++) {
            if (!items.get(i).m_41619_())
                Block.m_49840_(level, pos, items.get(i));
            items.set(i, ItemStack.f_41583_);
        }
        if (stage() != PitKilnBlock.BURNING && stage() != PitKilnBlock.DONE) {
            for (ItemStack stack : fuel)
                if (!stack.m_41619_())
                    Block.m_49840_(level, pos, stack);
        }
        for (int i = 0; i < fuel.size(); i++)
            fuel.set(i, ItemStack.f_41583_);
        straw = 0;
        wood = 0;
    }

    // -- persistence -----------------------------------------------------------------------------------

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Clay is written to the top-level tag and fuel into its own "Fuel" compound, so the two
        // lists written by the same helper don't share a key. The stage is not saved here because
        // the block state carries it.
        ContainerHelper.m_18973_(tag, items);
        CompoundTag fuelTag = new CompoundTag();
        ContainerHelper.m_18973_(fuelTag, fuel);
        tag.m_128365_("Fuel", fuelTag);
        tag.m_128405_("Straw", straw);
        tag.m_128405_("Wood", wood);
        tag.m_128405_("Burn", burnTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // Reads mirror the writes: a missing Fuel compound reads as empty, and a missing number
        // reads as 0.
        ContainerHelper.m_18980_(tag.m_128469_("Fuel"), fuel);
        straw = tag.m_128451_("Straw");
        wood = tag.m_128451_("Wood");
        burnTicks = tag.m_128451_("Burn");
    }
}
