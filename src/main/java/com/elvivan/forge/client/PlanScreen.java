/*
 * Client screen that lists the anvil recipes offered by a PlanMenu as a 9x5 scrolling icon grid,
 * with metal filter buttons above it. On init it derives one filter per distinct metal from the
 * recipes' first inputs and builds the visible list. Drawing, hit-testing and tooltips all go
 * through that list, which holds indices into the menu's options(), so a click sends a recipe's
 * own index. Filter buttons reset scrolling and rebuild the list, the wheel moves scrollRow within
 * maxScroll, and clicking an option sends its index through m_105208_ and then calls m_7379_.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.Hammers;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.menu.PlanMenu;
import com.elvivan.forge.recipe.AnvilRecipe;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PlanScreen extends AbstractContainerScreen<PlanMenu> {

    private static final int COLS = 9;
    private static final int ROWS = 5;
    private static final int CELL = 18;
    private static final int GRID_X = 8;
    private static final int GRID_Y = 40;

    /** Recipe indices currently shown (filtered), in display order. */
    private final List<Integer> visible = new ArrayList<>();
    /** Active metal filter: "all" or a metal id. */
    private String filter = "all";
    /**
     * This is the first displayed grid row. m_6050_ keeps it within 0..maxScroll(), and a filter
     * change resets it to 0.
     */
    private int scrollRow = 0;

    public PlanScreen(PlanMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 140;
    }

    /** Metal id of a recipe's first input item, or "other". */
    private static String metalOf(AnvilRecipe recipe) {
        ItemStack[] items = recipe.input().m_43908_();
        // An ingredient with no items, or a null from MetalMaterial.of, both give "other".
        MetalMaterial metal = items.length == 0 ? null : MetalMaterial.of(items[0]);
        return metal == null ? "other" : metal.id;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The LinkedHashSet drops repeated metals while keeping first-seen order, so the buttons
        // follow the recipe list.
        Set<String> metals = new LinkedHashSet<>();
        for (AnvilRecipe r : this.f_97732_.options()) metals.add(metalOf(r));
        List<String> filters = new ArrayList<>();
        filters.add("all");
        filters.addAll(metals);

        // The 160 px between the panel margins is split among the buttons, clamped to 24-40 px
        // each. For example, 3 filters give 53, capped to 40, and 8 give 20, raised to 24; each
        // button is 2 px narrower than its step, leaving a gap.
        int bw = Math.max(24, Math.min(40, (this.f_97726_ - 16) / Math.max(1, filters.size())));
        int x = this.f_97735_ + 8;
        for (String f : filters) {
            // Only the label is capitalised; the raw metal id stays the filter value that rebuild
            // compares against.
            String label = f.equals("all") ? "All" : (Character.toUpperCase(f.charAt(0)) + f.substring(1));
            this.m_142416_(Button.m_253074_(Component.m_237113_(label), b -> {
                this.filter = f;
                this.scrollRow = 0;
                this.rebuild();
            }).m_252987_(x, this.f_97736_ + 17, bw - 2, 16).m_253136_());
            x += bw;
        }
        // This fills visible before the first frame; without it the grid stays empty until a
        // filter is clicked.
        this.rebuild();
    }

    private void rebuild() {
        // Clearing first lets init and every filter click rebuild the list without duplicating
        // entries.
        this.visible.clear();
        List<AnvilRecipe> options = this.f_97732_.options();
        for (int i = 0; i < options.size(); i++) {
            if (this.filter.equals("all") || metalOf(options.get(i)).equals(this.filter)) {
                this.visible.add(i);
            }
        }
    }

    private int maxScroll() {
        // This is the ceiling of entries over 9 columns, minus the 5 rows that fit. For example,
        // 50 entries need 6 rows and allow 1 row of scroll, while 45 or fewer allow none.
        int rows = (this.visible.size() + COLS - 1) / COLS;
        return Math.max(0, rows - ROWS);
    }

    /** Recipe index under the mouse, or -1. */
    private int optionAt(double mouseX, double mouseY) {
        int gx = (int) Math.floor((mouseX - this.f_97735_ - GRID_X) / CELL);
        int gy = (int) Math.floor((mouseY - this.f_97736_ - GRID_Y) / CELL);
        if (gx < 0 || gx >= COLS || gy < 0 || gy >= ROWS) return -1;
        // The scroll offset is added before mapping through visible, so the result is an options()
        // index rather than a grid position. For example, scrollRow 1 and cell (2,0) give slot 11.
        int slot = (gy + this.scrollRow) * COLS + gx;
        return slot < this.visible.size() ? this.visible.get(slot) : -1;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;
        g.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, 0xFFC6C6C6);
        g.m_280509_(x + GRID_X - 1, y + GRID_Y - 1, x + GRID_X + COLS * CELL + 1, y + GRID_Y + ROWS * CELL + 1, 0xFF373737);

        int hovered = optionAt(mouseX, mouseY);
        List<AnvilRecipe> options = this.f_97732_.options();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int cx = x + GRID_X + col * CELL;
                int cy = y + GRID_Y + row * CELL;
                g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, 0xFF8B8B8B);
                int slot = (row + this.scrollRow) * COLS + col;
                if (slot >= this.visible.size()) continue;
                int index = this.visible.get(slot);
                // hovered is also an options index, so this comparison highlights just the cell
                // under the mouse.
                if (index == hovered) {
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, 0xFFB0B0FF);
                }
                g.m_280480_(options.get(index).result(), cx + 1, cy + 1);
            }
        }

        // scrollbar
        if (maxScroll() > 0) {
            int barH = ROWS * CELL;
            // The knob shrinks as scroll positions grow but never below 8 px, and it steps evenly
            // from the bar's top at row 0 to its bottom at maxScroll. For example, maxScroll 1
            // gives a 45 px knob at offset 0 or 45. The enclosing check rules out a division by
            // zero.
            int knobH = Math.max(8, barH / (maxScroll() + 1));
            int knobY = y + GRID_Y + (barH - knobH) * this.scrollRow / maxScroll();
            int bx = x + GRID_X + COLS * CELL + 2;
            g.m_280509_(bx, y + GRID_Y, bx + 4, y + GRID_Y + barH, 0xFF555555);
            g.m_280509_(bx, knobY, bx + 4, knobY + knobH, 0xFFEEEEEE);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        String count = this.visible.size() + " options";
        // The count is right-aligned by subtracting its measured width from the panel's right
        // margin.
        g.m_280056_(this.f_96547_, count, this.f_97726_ - 8 - this.f_96547_.m_92895_(count), 6, 0x606060, false);
        g.m_280056_(this.f_96547_, "Scroll for more  -  click to choose", 8, 134, 0x606060, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);

        int index = optionAt(mouseX, mouseY);
        if (index >= 0) {
            AnvilRecipe r = this.f_97732_.options().get(index);
            ItemStack[] inputs = r.input().m_43908_();
            // A recipe whose ingredient lists no items shows the word "metal" in place of an item
            // name.
            String inputName = inputs.length == 0 ? "metal" : inputs[0].m_41786_().getString();
            List<Component> lines = new ArrayList<>();
            lines.add(r.result().m_41786_());
            lines.add(Component.m_237113_(r.count() + " x " + inputName).m_130940_(ChatFormatting.GRAY));
            // The extra line appears only for recipes with an extra ingredient, and its text marks
            // it as taken from the inventory.
            if (r.hasExtra()) {
                lines.add(Component.m_237113_("+ " + r.extraCount() + " x " + StoneAnvilBlockEntity.extraName(r) + " (in inventory)")
                        .m_130940_(ChatFormatting.GRAY));
            }
            lines.add(Component.m_237113_(r.hits() + " strikes").m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237113_("Needs: " + Hammers.name(r.tier())).m_130940_(ChatFormatting.DARK_AQUA));
            g.m_280666_(this.f_96547_, lines, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int index = optionAt(mouseX, mouseY);
        // Unlike the knapping screen, any mouse button picks an option here, and the value sent is
        // the options index, not the grid slot.
        if (index >= 0 && this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, index);
            this.m_7379_();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each scroll event moves one row by the sign of delta, and a positive delta moves toward
        // row 0. The clamp keeps the row within 0..maxScroll(), and returning true always consumes
        // the event.
        this.scrollRow = Math.max(0, Math.min(maxScroll(), this.scrollRow - (int) Math.signum(delta)));
        return true;
    }
}
