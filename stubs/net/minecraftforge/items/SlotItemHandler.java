package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Forge (not the real API): a menu slot over one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override public ItemStack m_7993_() { return handler.getStackInSlot(index); }

    @Override public void m_5852_(ItemStack stack) {
        // Forge casts the handler to IItemHandlerModifiable; this stub instead empties the slot
        // and inserts for other handlers.
        if (handler instanceof ItemStackHandler h) h.setStackInSlot(index, stack);
        else {
            handler.extractItem(index, Integer.MAX_VALUE, false);
            handler.insertItem(index, stack, false);
        }
        m_6654_();
    }

    @Override public void m_6654_() {}

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(index, stack); }

    @Override public int m_6641_() { return handler.getSlotLimit(index); }

    @Override public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }

    @Override public boolean m_8010_(Player player) { return !handler.extractItem(index, 1, true).m_41619_(); }

    @Override public ItemStack m_6201_(int count) { return handler.extractItem(index, count, false); }
}
