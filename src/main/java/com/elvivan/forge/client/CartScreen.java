/*
 * Shows a cart's contents as a six-row chest-style grid with two page buttons above the player
 * inventory. The panel is built from two bands of the 54-slot chest texture at 176x222. A page
 * button sets the page on the local menu and, when the client's game mode exists, passes the page
 * index as a button click along with the menu's id field. The title label reads the menu's page
 * back as "page N/2".
 */
package com.elvivan.forge.client;

import com.elvivan.forge.cart.CartMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Cart inventory: 2-page 9x6 view (page buttons) + player inventory. */
public class CartScreen extends AbstractContainerScreen<CartMenu> {

    private static final ResourceLocation BG =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public CartScreen(CartMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        // The player-inventory label sits 94 px above the bottom, which is y = 128 for this
        // 222-high panel.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int p = 0; p < 2; p++) {
            // Copying the loop variable into an effectively final local lets each button's lambda
            // capture its own page, 0 or 1.
            int page = p;
            // Buttons are 18x12, the first placed 44 px left of the panel's right edge and the
            // next 20 px further right. Page 1 therefore starts at x+132 and page 2 at x+152.
            this.m_142416_(Button.m_253074_(Component.m_237113_(String.valueOf(p + 1)), b -> {
                this.f_97732_.setPage(page);
                // The click is forwarded only when both the client instance and its game mode are
                // present. Otherwise only the local page changes.
                if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, page);
                }
            }).m_252987_(this.f_97735_ + this.f_97726_ - 44 + p * 20, this.f_97736_ + 3, 18, 12).m_253136_());
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        // chest rows (6 of cart) + player inventory
        g.m_280218_(BG, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 6 * 18 + 17);
        // The top band takes 6*18+17 = 125 texture rows. The inventory band is read from texture
        // row 126 and placed at y+125, 96 rows tall.
        g.m_280218_(BG, this.f_97735_, this.f_97736_ + 6 * 18 + 17, 0, 126, this.f_97726_, 96);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280056_(this.f_96547_, this.f_96539_.getString() + " - page " + (this.f_97732_.page() + 1) + "/2", 8, 6, 4210752, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 4210752, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The background is dimmed before the container draws, and tooltips are drawn after, so
        // they sit on top of slots and buttons.
        this.m_280273_(g);
        super.m_88315_(g, mx, my, pt);
        this.m_280072_(g, mx, my);
    }
}
