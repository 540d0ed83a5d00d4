package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): the slots and numbers a screen shows. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int id) {
        this.menuType = type;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    public List<ContainerData> dataSlots() { return dataSlots; }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /**
     * This stub always drops the carried stack, while Minecraft's server puts it back into a
     * living, connected player's inventory and drops it only otherwise.
     */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    public boolean m_6366_(Player player, int id) { return false; }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack s) { carried = s; }

    /** Shift-click where the first own slots belong to the container: moves between them and the player's slots. */
    protected ItemStack quickMoveOwn(int index, int own) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < own ? !m_38903_(stack, own, f_38839_.size(), true) : !m_38903_(stack, 0, own, false)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    /** Merges the stack into slots [start, end), filling matching stacks first, then empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int max = Math.min(slot.m_5866_(there), there.m_41741_());
                    int room = max - there.m_41613_();
                    if (room > 0) {
                        int move = Math.min(room, stack.m_41613_());
                        there.m_41769_(move);
                        stack.m_41774_(move);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            int move = Math.min(stack.m_41613_(), slot.m_5866_(stack));
            slot.m_5852_(stack.m_41620_(move));
            moved = true;
            break;
        }
        return moved;
    }

    /**
     * A click on a slot: PICKUP swaps the carried stack with the slot (or merges it), QUICK_MOVE
     * is shift-click, repeated while it keeps moving the same item.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Any index outside the slot list is ignored, while in Minecraft a pickup click outside
        // the window drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            return;
        }
        if (type != ClickType.PICKUP) return;
        ItemStack there = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!there.m_41619_() && slot.m_8010_(player)) {
                int take = button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2;
                carried = slot.m_6201_(take);
                if (slot.m_7993_().m_41619_()) slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried)) {
            if (there.m_41619_()) {
                int put = button == 0 ? carried.m_41613_() : 1;
                put = Math.min(put, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(put));
            } else if (ItemStack.m_150942_(there, carried)) {
                int put = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(there) - there.m_41613_());
                if (put > 0) {
                    there.m_41769_(put);
                    carried.m_41774_(put);
                    slot.m_6654_();
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack old = there;
                slot.m_5852_(carried);
                carried = old;
            }
        }
    }

    /**
     * This is empty here, so nothing is sent to the client, while Minecraft pushes changed slots
     * and data values.
     */
    public void m_38946_() {}
}
