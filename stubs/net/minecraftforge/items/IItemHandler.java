package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Forge (not the real API): slots other code can put items into and take them from. */
public interface IItemHandler {
    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
