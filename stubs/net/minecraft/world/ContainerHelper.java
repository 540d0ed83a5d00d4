package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): writing slot lists into a tag and back. */
public final class ContainerHelper {
    private ContainerHelper() {}

    /** Writes the non-empty stacks under "Items", by slot. */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        // Keys slots by number as text in a compound; vanilla writes a list of stacks, each with a
        // byte Slot.
        CompoundTag list = new CompoundTag();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).m_41619_()) list.m_128365_(Integer.toString(i), items.get(i).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        CompoundTag list = tag.m_128469_("Items");
        for (String key : list.m_128431_()) {
            int slot = Integer.parseInt(key);
            if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.m_41712_(list.m_128469_(key)));
        }
    }

    public static ItemStack m_18969_(java.util.List<ItemStack> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && !items.get(slot).m_41619_() && count > 0 ? items.get(slot).m_41620_(count) : ItemStack.f_41583_;
    }
}
