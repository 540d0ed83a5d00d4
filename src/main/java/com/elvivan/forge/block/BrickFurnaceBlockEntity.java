/*
 * Extends the furnace block entity with a fourth slot for an ingot mold and a hotFuel flag that
 * records whether the last accepted fuel was in HOT_FUELS. The fuel override refuses fuel while
 * blocked() holds or when a NEEDS_HOT_FUEL input meets ordinary fuel. The static tick runs the
 * base furnace tick, then clears cooking progress for input the current fuel can't smelt, and
 * wears the mold when a forging tick adds to the output. hotFuel is saved under "HotFuel" and
 * shown to the menu through one read-only data value.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;
import com.elvivan.forge.kiln.KilnRegistry;
import com.elvivan.forge.menu.BrickFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vanilla smelting with extra rules: bloomery ores are refused, and ores that need
 * hot fuel only smelt with a hot fuel and an ingot mold in the mold slot, which
 * wears with each ingot made.
 */
public class BrickFurnaceBlockEntity extends AbstractFurnaceBlockEntity {

    public static final TagKey<Item> NEEDS_HOT_FUEL =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("srmforge", "needs_hot_fuel"));
    public static final TagKey<Item> HOT_FUELS =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("srmforge", "hot_fuels"));

    /**
     * Updated only when m_7743_ accepts a fuel; a refused fuel leaves the value from the last
     * accepted one.
     */
    private boolean hotFuel;

    /**
     * Returns the flag as 1 or 0 for every index, and ignores writes, so the menu can only read
     * it.
     */
    private final ContainerData extra = new ContainerData() {
        public int m_6413_(int index) { return hotFuel ? 1 : 0; }
        public void m_8050_(int index, int value) {}
        public int m_6499_() { return 1; }
    };

    /** Slot holding the ingot mold. */
    public static final int MOLD_SLOT = 3;

    public BrickFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.BRICK_FURNACE_BE.get(), pos, state, RecipeType.f_44108_);
        // Replaces the slot list with four empty stacks. This code reads index 0 as input, 2 as
        // output and MOLD_SLOT (3) as the mold.
        this.f_58310_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    }

    private boolean oreInside() {
        return f_58310_.get(0).m_204117_(NEEDS_HOT_FUEL);
    }

    public static boolean isMold(ItemStack stack) {
        return stack.m_150930_(KilnRegistry.INGOT_MOLD.get());
    }

    private boolean hasMold() {
        return isMold(f_58310_.get(MOLD_SLOT));
    }

    private boolean ironInside() {
        return f_58310_.get(0).m_204117_(KilnRegistry.BLOOMERY_ORE);
    }

    /** Bloomery ore never smelts here; hot-fuel ores also need a mold. */
    private boolean blocked() {
        // Examples: bloomery ore in slot 0 is always blocked; a hot-fuel ore without a mold is
        // blocked; the same ore with a mold is not.
        return ironInside() || (oreInside() && !hasMold());
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        // The mold slot accepts nothing but molds; other slots keep the base rules.
        if (index == MOLD_SLOT) return isMold(stack);
        return super.m_7013_(index, stack);
    }

    @Override
    protected int m_7743_(ItemStack fuel) {
        // hot is read before the checks, but it is stored only when the fuel is accepted.
        boolean hot = fuel.m_204117_(HOT_FUELS);
        if (blocked()) return 0;
        if (oreInside() && !hot) return 0;
        hotFuel = hot;
        return super.m_7743_(fuel);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BrickFurnaceBlockEntity furnace) {
        ItemStack output = furnace.f_58310_.get(2);
        int before = output.m_41613_();
        Item producing = output.m_41720_();
        // Output count, item and forging status are captured before the base tick, so a new ingot
        // can be detected by comparing afterward.
        boolean forging = furnace.oreInside() && furnace.hasMold();

        AbstractFurnaceBlockEntity.m_155013_(level, pos, state, furnace);

        // Input that can't be smelted with the current fuel makes no progress.
        if (furnace.blocked() || (furnace.oreInside() && !furnace.hotFuel)) {
            if (furnace.f_58311_.m_6413_(2) > 0) {
                furnace.f_58311_.m_8050_(2, 0); // reset cooking progress
            }
        }

        ItemStack out = furnace.f_58310_.get(2);
        // A new ingot shows as a larger count or a different item. For example, an output of 3
        // ingots that becomes 4, or an empty output that now holds an ingot, each cost the mold
        // one point of damage.
        if (forging && !out.m_41619_() && (out.m_41613_() > before || out.m_41720_() != producing)) {
            // A new ingot sits in the output: the mold takes a wear.
            ItemStack mould = furnace.f_58310_.get(MOLD_SLOT);
            mould.m_41721_(mould.m_41773_() + 1);
            // Once damage reaches the mold's maximum, the slot is emptied and a sound plays; a
            // mold with maximum N breaks on its Nth ingot.
            if (mould.m_41773_() >= mould.m_41776_()) {
                furnace.f_58310_.set(MOLD_SLOT, ItemStack.f_41583_);
                level.m_5594_(null, pos, SoundEvents.f_271369_,
                        SoundSource.BLOCKS, 0.8f, 1f);
            }
            // Marks the block entity changed so the mold's new damage is saved.
            furnace.m_6596_();
        }
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.srmforge.brick_furnace");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // The menu gets the base furnace data plus the one-value hotFuel data.
        return new BrickFurnaceMenu(id, inventory, this, this.f_58311_, this.extra);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Written next to the base furnace data so the flag survives a reload; m_142466_ reads it
        // back under the same key.
        tag.m_128379_("HotFuel", hotFuel);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        hotFuel = tag.m_128471_("HotFuel");
    }
}
