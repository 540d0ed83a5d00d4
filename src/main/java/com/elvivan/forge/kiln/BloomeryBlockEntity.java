/*
 * Runs one bloomery's smelt cycle on the server. Single items of ore and fuel go into fixed slots,
 * and an igniter lights the bloomery once both lists are full and a chimney is present. serverTick
 * then counts burn ticks up to the configured total and replaces the charge with hot iron blooms,
 * which the next click hands out. Burning is not a field here but the LIT property of the block
 * state, read by lit() and written by setLit(). Slots fill in index order, and oreCount and
 * fuelCount track how many are filled.
 */
package com.elvivan.forge.kiln;

import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.fire.Smoke;
import com.elvivan.forge.heat.HeatUtil;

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
import net.minecraft.world.level.block.state.BlockState;

/** Holds a charge of 6 iron ore and 8 fuel, lit with an igniter. After the burn
 *  taking it out yields 3 iron blooms at bloom heat, to be hammered on an anvil. */
public class BloomeryBlockEntity extends BlockEntity {

    /**
     * The slot lists are sized from these constants, and lighting needs both lists full, so
     * changing one constant changes both capacity and the charge required.
     */
    public static final int ORE_NEEDED = 6;
    public static final int FUEL_NEEDED = 8;
    public static final int BLOOMS = 3;
    public static final float BLOOM_TEMP = 1150f;

    private final NonNullList<ItemStack> ore = NonNullList.m_122780_(ORE_NEEDED, ItemStack.f_41583_);
    private final NonNullList<ItemStack> fuel = NonNullList.m_122780_(FUEL_NEEDED, ItemStack.f_41583_);
    /**
     * Also the index of the next empty ore slot; slots 0 to oreCount - 1 hold one item each.
     */
    private int oreCount;
    private int fuelCount;
    private int burnTicks;
    /**
     * Nonzero only between a finished burn and the pull-out or drop. While it is nonzero, interact
     * hands out blooms before doing anything else.
     */
    private int blooms;

    public BloomeryBlockEntity(BlockPos pos, BlockState state) {
        super(KilnRegistry.BLOOMERY_BE.get(), pos, state);
    }

    private boolean lit() {
        return m_58900_().m_61143_(BloomeryBlock.LIT);
    }

    private void setLit(boolean lit) {
        // Without a level there is no block state to update, so the call does nothing.
        if (f_58857_ != null) {
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(BloomeryBlock.LIT, lit), 3);
        }
    }

    void interact(ServerLevel level, Player player, InteractionHand hand, ItemStack held) {
        // Checks run in a fixed priority: waiting blooms, then a running burn, then ore, fuel, the
        // igniter and finally a sneaking empty-hand take-back. Each click does only one of these.
        if (blooms > 0) {
            ItemStack out = new ItemStack(KilnRegistry.IRON_BLOOM.get(), blooms);
            HeatUtil.setTemp(out, BLOOM_TEMP, level.m_46467_());
            blooms = 0;
            // The blooms go into the inventory if they fit; otherwise they are dropped at the
            // player.
            if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);
            level.m_5594_(null, f_58858_, SoundEvents.f_12032_, SoundSource.BLOCKS, 1.0F, 0.8F);
            player.m_5661_(Component.m_237113_("Pulled out 3 glowing iron blooms - hammer them on the anvil while hot")
                    .m_130940_(ChatFormatting.GOLD), true);
            m_6596_();
            return;
        }
        if (lit()) {
            status(player);
            return;
        }
        // An item matching both tags fills ore while ore slots remain. Once ore is full, the same
        // item goes to fuel.
        if (held.m_204117_(KilnRegistry.BLOOMERY_ORE) && oreCount < ORE_NEEDED) {
            // The current count is used as the slot index and then advanced. With oreCount 2, the
            // item lands in slot 2 and the count becomes 3.
            ore.set(oreCount++, held.m_255036_(1));
            // The held stack shrinks by one unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            level.m_5594_(null, f_58858_, SoundEvents.f_11996_, SoundSource.BLOCKS, 0.8F, 1.0F);
        } else if (held.m_204117_(KilnRegistry.BLOOMERY_FUEL) && fuelCount < FUEL_NEEDED) {
            fuel.set(fuelCount++, held.m_255036_(1));
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            level.m_5594_(null, f_58858_, SoundEvents.f_12447_, SoundSource.BLOCKS, 0.8F, 1.2F);
        } else if (KilnRegistry.isIgniter(held)) {
            if (oreCount < ORE_NEEDED || fuelCount < FUEL_NEEDED) {
                player.m_5661_(Component.m_237113_("Needs 6 iron ore and 8 coal or charcoal first")
                        .m_130940_(ChatFormatting.YELLOW), true);
                return;
            }
            if (!BloomeryBlock.hasChimney(level, f_58858_)) {
                player.m_5661_(Component.m_237113_("A bloomery needs a Bloomery Chimney on top")
                        .m_130940_(ChatFormatting.YELLOW), true);
                return;
            }
            burnTicks = 0;
            setLit(true);
            level.m_5594_(null, f_58858_, SoundEvents.f_11874_, SoundSource.BLOCKS, 1.0F, 0.8F);
            // A damageable igniter loses one durability, with the break callback tied to the hand
            // used. Any other igniter is spent one per light, except Items.f_42000_ or when
            // f_35937_ is set.
            if (held.m_41763_()) held.m_41622_(1, player, p -> p.m_21190_(hand));
            else if (!held.m_150930_(Items.f_42000_) && !player.m_150110_().f_35937_) held.m_41774_(1);
        } else if (held.m_41619_() && player.m_6144_() && (oreCount > 0 || fuelCount > 0)) {
            giveBackCharge(level, player);
        }
        // Runs after any branch that did not return, including a click that matched nothing, which
        // still shows the loading progress.
        m_6596_();
        status(player);
    }

    private void giveBackCharge(Level level, Player player) {
        for (int i = 0; i < ORE_NEEDED; i++) give(player, ore, i);
        for (int i = 0; i < FUEL_NEEDED; i++) give(player, fuel, i);
        oreCount = 0;
        fuelCount = 0;
    }

    private static void give(Player player, NonNullList<ItemStack> list, int i) {
        if (list.get(i).m_41619_()) return;
        if (!player.m_150109_().m_36054_(list.get(i))) player.m_36176_(list.get(i), false);
        list.set(i, ItemStack.f_41583_);
    }

    private void status(Player player) {
        String text;
        if (lit()) {
            // Multiplying before dividing keeps integer precision: 300 burn ticks of a 1200
            // setting gives 30000 / 1200 = 25%. Math.max prevents division by zero when the
            // setting is 0.
            text = "Bloomery: smelting... " + (100 * burnTicks / Math.max(1, SrmForgeConfig.BLOOMERY_TICKS.get())) + "%";
        } else if (oreCount >= ORE_NEEDED && fuelCount >= FUEL_NEEDED) {
            text = "Bloomery: charged - light it";
        } else {
            text = "Bloomery: iron ore " + oreCount + "/" + ORE_NEEDED + ", coal " + fuelCount + "/" + FUEL_NEEDED;
        }
        player.m_5661_(Component.m_237113_(text).m_130940_(ChatFormatting.GOLD), true);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BloomeryBlockEntity blockEntity) {
        if (!state.m_61143_(BloomeryBlock.LIT)) return;
        ServerLevel serverLevel = (ServerLevel) level;
        // Checked on every tick, so removing the chimney mid-burn ends the burn and yields no
        // blooms.
        if (!BloomeryBlock.hasChimney(level, pos)) {
            // no chimney, no smelt - the fire dies and the charge is lost
            blockEntity.setLit(false);
            blockEntity.clearCharge();
            serverLevel.m_46796_(1009, pos, 0);
            blockEntity.m_6596_();
            return;
        }
        blockEntity.burnTicks++;
        if (blockEntity.burnTicks % 30 == 0) {
            Smoke.add(serverLevel, pos.m_6630_(2), 1.0F);
        }
        // Because the test is >=, lowering the setting during a burn finishes it on the next tick.
        // The charge is consumed, BLOOMS blooms wait in the entity and LIT goes false, so later
        // ticks return early.
        if (blockEntity.burnTicks >= SrmForgeConfig.BLOOMERY_TICKS.get()) {
            blockEntity.clearCharge();
            blockEntity.blooms = BLOOMS;
            blockEntity.setLit(false);
            serverLevel.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 0.6F);
        }
        // Marked changed on every burning tick because burnTicks changes each time.
        blockEntity.m_6596_();
    }

    private void clearCharge() {
        // Discards the items without dropping them; both a finished and a failed burn use this.
        for (int i = 0; i < ORE_NEEDED; i++) ore.set(i, ItemStack.f_41583_);
        for (int i = 0; i < FUEL_NEEDED; i++) fuel.set(i, ItemStack.f_41583_);
        oreCount = 0;
        fuelCount = 0;
    }

    void dropAll(Level level, BlockPos pos) {
        // A lit bloomery's charge is committed to the burn, so breaking it then drops nothing from
        // the slots.
        if (!lit()) {
            for (ItemStack stack : ore) if (!stack.m_41619_()) Block.m_49840_(level, pos, stack);
            for (ItemStack stack : fuel) if (!stack.m_41619_()) Block.m_49840_(level, pos, stack);
        }
        if (blooms > 0) {
            ItemStack out = new ItemStack(KilnRegistry.IRON_BLOOM.get(), blooms);
            HeatUtil.setTemp(out, BLOOM_TEMP, level.m_46467_());
            Block.m_49840_(level, pos, out);
        }
        clearCharge();
        blooms = 0;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag oreTag = new CompoundTag();
        CompoundTag fuelTag = new CompoundTag();
        ContainerHelper.m_18973_(oreTag, ore);
        ContainerHelper.m_18973_(fuelTag, fuel);
        tag.m_128365_("Ore", oreTag);
        tag.m_128365_("Fuel", fuelTag);
        // The counts are stored beside the slots rather than recounted on load, so they must match
        // the filled slot prefix. LIT is not stored here because it lives in the block state.
        tag.m_128405_("OreCount", oreCount);
        tag.m_128405_("FuelCount", fuelCount);
        tag.m_128405_("Burn", burnTicks);
        tag.m_128405_("Blooms", blooms);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag.m_128469_("Ore"), ore);
        ContainerHelper.m_18980_(tag.m_128469_("Fuel"), fuel);
        oreCount = tag.m_128451_("OreCount");
        fuelCount = tag.m_128451_("FuelCount");
        burnTicks = tag.m_128451_("Burn");
        blooms = tag.m_128451_("Blooms");
    }
}
