package com.elvivan.forge.cart;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Paged view of the cart's 108 slots: two pages of 54, switched with menu
 * button clicks. Only the slots of the shown page are active.
 */
public class CartMenu extends AbstractContainerMenu {

    public static final int PAGE_SIZE = 54;
    /**
     * 108 / 54 = 2 pages.
     */
    public static final int PAGES = HandcartEntity.SIZE / PAGE_SIZE;

    private final Container container;
    @Nullable
    private final HandcartEntity cart;
    private int page = 0;

    public CartMenu(int id, Inventory inv, @Nullable HandcartEntity cart) {
        super(CartRegistry.CART_MENU.get(), id);
        this.cart = cart;
        // Without a cart, a blank container of the same size stands in. The menu then stays valid
        // and its slots match the server's by index.
        this.container = cart != null ? cart.inventory() : new SimpleContainer(HandcartEntity.SIZE);
        // Paired with the close call in m_6877_.
        container.m_5856_(inv.f_35978_);

        // Every page's slots are added at the same screen positions, and PageSlot hides the pages
        // not shown. The index is p*54 + row*9 + col, so page 1, row 2, col 3 is slot 75.
        for (int p = 0; p < PAGES; p++)
            for (int row = 0; row < 6; row++)
                for (int col = 0; col < 9; col++)
                    m_38897_(new PageSlot(container, p * PAGE_SIZE + row * 9 + col,
                            8 + col * 18, 18 + row * 18, p));
        // Player main inventory slots 9–35 and then the hotbar 0–8 occupy menu slots 108–143.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 139 + row * 18));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 8 + col * 18, 197));
    }

    public int page() {
        return page;
    }

    public void setPage(int p) {
        // Clamped to 0..PAGES-1.
        page = Math.max(0, Math.min(PAGES - 1, p));
    }

    /** A cart slot only exists while its page is showing. */
    private class PageSlot extends Slot {
        private final int pageOf;

        PageSlot(Container c, int index, int x, int y, int pageOf) {
            super(c, index, x, y);
            this.pageOf = pageOf;
        }

        @Override
        public boolean m_6659_() {
            return page == pageOf;
        }
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // The button id is the page number itself; any other id is rejected.
        if (id < 0 || id >= PAGES)
            return false;
        setPage(id);
        return true;
    }

    // Slot order: the cart's 108 first, then the player's 36 — the standard
    // quick-move shape, paged.

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_())
            return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < HandcartEntity.SIZE) {
            // Cart (any page) → player inventory.
            if (!m_38903_(stack, HandcartEntity.SIZE, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if (!m_38903_(stack, page * PAGE_SIZE, page * PAGE_SIZE + PAGE_SIZE, false)
                && !m_38903_(stack, 0, HandcartEntity.SIZE, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        return copy;
    }

    // Without a cart (client side) the menu stays valid; otherwise the cart must
    // be alive and within 8 blocks.
    @Override
    public boolean m_6875_(Player player) {
        // 64 is the squared distance, i.e. 8 blocks.
        return cart == null || (cart.m_6084_() && cart.m_20280_(player) < 64.0D);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
