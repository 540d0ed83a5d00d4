package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): a container block entity whose slots live in a list. */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> m_7086_();

    protected abstract void m_6520_(NonNullList<ItemStack> items);

    /** Reads a loot table reference instead of items; there is none in the stand-in's saves. */
    protected boolean m_59631_(CompoundTag tag) { return tag.m_128441_("LootTable"); }

    /** Writes a loot table reference instead of items; none is ever set. */
    protected boolean m_59634_(CompoundTag tag) { return false; }

    @Override public ItemStack m_8020_(int slot) { return m_7086_().get(slot); }

    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack s = m_7086_().get(slot);
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41620_(count);
        if (s.m_41619_()) m_7086_().set(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        m_7086_().set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }
}
