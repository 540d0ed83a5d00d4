package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/**
 * Stand-in for Minecraft (not the real API): a screen showing a menu's slots in a panel centred on
 * the screen. Render draws background, widgets, slots and labels and notes the slot under the
 * mouse; a click on a slot is sent as a PICKUP click on the menu by the game's player.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** Image width. */
    protected int f_97726_ = 176;
    /** Image height. */
    protected int f_97727_ = 166;
    protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8;
    /** Inventory label y. */
    protected int f_97731_;
    /** Left. */
    protected int f_97735_;
    /** Top. */
    protected int f_97736_;
    /** The menu. */
    protected final T f_97732_;
    /** The player inventory's title. */
    protected final Component f_169604_;
    @Nullable protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    /** Render background. */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** Render labels: the title and the inventory title. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, titleLabelX, titleLabelY, 4210752, false);
        g.m_280614_(f_96547_, f_169604_, inventoryLabelX, f_97731_, 4210752, false);
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) continue;
            g.m_280480_(slot.m_7993_(), f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
            if (isOver(slot, mouseX, mouseY)) hoveredSlot = slot;
        }
        m_280003_(g, mouseX, mouseY);
    }

    /** Render tooltip: the lines of the stack in the slot under the mouse, when nothing is carried. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.m_6657_() && f_97732_.m_142621_().m_41619_())
            g.m_280666_(f_96547_, getTooltipFromItem(f_96541_, hoveredSlot.m_7993_()), mouseX, mouseY);
    }

    /** The menu. */
    public T m_6262_() { return f_97732_; }

    /** The slot under the mouse at the last render. */
    @Nullable public Slot getSlotUnderMouse() { return hoveredSlot; }

    private boolean isOver(Slot slot, double mx, double my) {
        double x = mx - f_97735_ - slot.f_40220_, y = my - f_97736_ - slot.f_40221_;
        return x >= -1 && x < 17 && y >= -1 && y < 17;
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_() || !isOver(slot, mouseX, mouseY)) continue;
            if (f_96541_ == null || f_96541_.f_91074_ == null) return false;
            f_96541_.f_91072_.clickSlot(f_97732_.f_38840_, slot.f_40219_, button, ClickType.PICKUP, f_96541_.f_91074_);
            return true;
        }
        return false;
    }

    /** Closing the screen closes the player's menu too. */
    @Override public void m_7379_() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
