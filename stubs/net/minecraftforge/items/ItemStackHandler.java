package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Forge (not the real API): an item handler over a list of stacks. */
public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    public int getSlots() { return stacks.size(); }

    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack there = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!there.m_41619_()) {
            if (!ItemStack.m_150942_(stack, there)) return stack;
            limit -= there.m_41613_();
        }
        if (limit <= 0) return stack;
        int move = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            if (there.m_41619_()) stacks.set(slot, stack.m_255036_(move));
            else there.m_41769_(move);
            onContentsChanged(slot);
        }
        return move == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - move);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = stacks.get(slot);
        if (amount <= 0 || there.m_41619_()) return ItemStack.f_41583_;
        int take = Math.min(amount, there.m_41613_());
        if (simulate) return there.m_255036_(take);
        // Unlike Forge, which caps the take at the stack's maximum size and puts a new, smaller
        // copy in the slot, this shrinks the slot's own stack in place.
        ItemStack out = there.m_41620_(take);
        if (there.m_41619_()) stacks.set(slot, ItemStack.f_41583_);
        onContentsChanged(slot);
        return out;
    }

    @Override public int getSlotLimit(int slot) { return 64; }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Size", stacks.size());
        ContainerHelper.m_18973_(tag, stacks);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // No onLoad hook follows, unlike Forge.
        stacks = NonNullList.m_122780_(tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.size(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, stacks);
    }

    protected void onContentsChanged(int slot) {}
}
