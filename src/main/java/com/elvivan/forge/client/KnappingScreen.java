/*
 * Client screen for knapping a 10x10 flint grid, with a column of pattern buttons on the left and
 * the grid on the right, all drawn as plain filled rectangles. The menu's shape() (negative while
 * none is chosen) and present(c) drive all drawing. Present chips are shaded, and once a pattern
 * is chosen, chips outside it turn lighter and removed chips it needed turn red. Clicks change
 * nothing locally: they pass an id through m_105208_ with the menu's container id, 100 plus the
 * index for a shape or the cell index for a chip.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.knapping.KnappingMenu;
import com.elvivan.forge.knapping.KnappingPatterns;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** 10x10 flint grid: pick a shape on the left, then click chips to knock them off. */
public class KnappingScreen extends AbstractContainerScreen<KnappingMenu> {

    private static final int CELL = 12;
    private static final int GX = 44, GY = 20; // grid origin relative to the panel
    private static final int BX = 8, BY = 18, BTN = 22; // shape-button column

    public KnappingScreen(KnappingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 176;
        this.f_97731_ = 10000;
    }

    private int cellAt(double mx, double my) {
        // Floor rather than a plain cast keeps points just left of or above the grid from rounding
        // to column or row 0. For example, 30 px right of and 15 px below the grid origin gives
        // column 2, row 1, which is cell 12.
        int cx = (int) Math.floor((mx - f_97735_ - GX) / CELL);
        int cy = (int) Math.floor((my - f_97736_ - GY) / CELL);
        if (cx < 0 || cy < 0 || cx >= 10 || cy >= 10) return -1;
        return cy * 10 + cx;
    }

    /**
     * Buttons are 20x20 squares stacked every 22 px. The last 2 px of each step are a gap and
     * return -1, as does any index past the last pattern. For example, by 45 gives button 2 (45 %
     * 22 = 1), while by 42 falls in the gap (42 % 22 = 20).
     */
    private int buttonAt(double mx, double my) {
        int bx = (int) (mx - f_97735_ - BX);
        int by = (int) (my - f_97736_ - BY);
        if (bx < 0 || bx >= 20 || by < 0) return -1;
        int i = by / BTN;
        return (i < KnappingPatterns.ALL.size() && (by % BTN) < BTN - 2) ? i : -1;
    }

    private static ItemStack icon(KnappingPatterns.Pattern p) {
        // A result id that is not in the item registry gives the fallback stack instead of a new
        // one, so such a pattern still gets a button.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(p.result()));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        int x = this.f_97735_, y = this.f_97736_;
        g.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, 0xFFC6C6C6);

        // pattern buttons
        for (int i = 0; i < KnappingPatterns.ALL.size(); i++) {
            int bx = x + BX, by = y + BY + i * BTN;
            // A selected shape is drawn green, a hovered one blue and the rest grey; selection
            // wins when both apply.
            boolean sel = this.f_97732_.shape() == i;
            boolean hover = buttonAt(mx, my) == i;
            g.m_280509_(bx, by, bx + BTN - 2, by + BTN - 2,
                    sel ? 0xFF5A8A3A : (hover ? 0xFF9A9AE0 : 0xFF8B8B8B));
            g.m_280480_(icon(KnappingPatterns.ALL.get(i)), bx + 2, by + 2);
        }

        // the 10x10 stone
        g.m_280509_(x + GX - 2, y + GY - 2, x + GX + CELL * 10 + 2, y + GY + CELL * 10 + 2, 0xFF6B5A48);
        // p stays null until a shape is chosen, which leaves every present chip in its base shade,
        // with no red or outlined cells.
        KnappingPatterns.Pattern p = this.f_97732_.shape() < 0 ? null : KnappingPatterns.ALL.get(this.f_97732_.shape());
        int hovered = cellAt(mx, my);
        for (int c = 0; c < 100; c++) {
            int cx = x + GX + (c % 10) * CELL, cy = y + GY + (c / 10) * CELL;
            if (!this.f_97732_.present(c)) {
                // A removed chip that the pattern keeps is marked red, showing a cell that the
                // chosen shape needed.
                if (p != null && p.keep(c)) g.m_280509_(cx, cy, cx + CELL, cy + CELL, 0xFF8A2A2A);
                continue;
            }
            // (c / 10) * 3 is always a multiple of 3, so the shade depends only on whether c * 7
            // is one. For example, c 12 gives 87, which divides by 3, so the darker grey; c 13
            // gives 94, so the lighter.
            int col = ((c * 7) + (c / 10) * 3) % 3 == 0 ? 0xFF3E3E46 : 0xFF4A4A54;
            // Chips the pattern does not keep get lighter shades, matching the hint to chip off
            // the light flint.
            if (p != null && !p.keep(c)) col = ((c * 7) + (c / 10) * 3) % 3 == 0 ? 0xFF55555F : 0xFF606070;
            // The hover highlight appears only once a shape is chosen, which is the same condition
            // under which m_6375_ accepts a cell click.
            if (c == hovered && this.f_97732_.shape() >= 0) col = 0xFF9090B0;
            // Present chips are 11 px squares in 12 px steps, leaving a 1 px seam of the frame
            // colour between them.
            g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, col);
            if (p != null && p.keep(c)) g.m_280637_(cx, cy, CELL - 1, CELL - 1, 0xFF20201C);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        int shape = this.f_97732_.shape();
        String hint = shape < 0 ? "Pick a shape on the left"
                : (KnappingPatterns.ALL.get(shape).name() + ": chip off the light flint");
        // The coordinates are panel-relative, placing the hint 12 px above the panel's bottom
        // edge.
        g.m_280056_(this.f_96547_, hint, 44, this.f_97727_ - 12, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, pt);
        int b = buttonAt(mx, my);
        // The tooltip shows the pattern's name, since the buttons show only the result item.
        if (b >= 0) g.m_280557_(this.f_96547_, Component.m_237113_(KnappingPatterns.ALL.get(b).name()), mx, my);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            int b = buttonAt(mx, my);
            if (b >= 0) {
                // Shape picks are sent as 100 plus the index, a range that never overlaps the cell
                // ids 0-99 sent below.
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 100 + b);
                return true;
            }
            int c = cellAt(mx, my);
            // A cell is sent only when a shape is chosen and its chip is still present; any other
            // click falls through to the default handling.
            if (c >= 0 && this.f_97732_.shape() >= 0 && this.f_97732_.present(c)) {
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, c);
                return true;
            }
        }
        return super.m_6375_(mx, my, button);
    }
}
