/*
 * Extends the stock furnace screen and its smelting recipe book with an extra mold slot and a
 * warning banner. The background pass draws a bordered slot at offset (116, 60), with a faint
 * ghost shape while that slot is empty. The render pass adds a tooltip over the empty slot. It
 * then picks a red two-line banner above the panel from the input stack in slot 0, the mold slot
 * and the fuel stack in slot 1.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.block.BrickFurnaceBlockEntity;
import com.elvivan.forge.kiln.KilnRegistry;
import com.elvivan.forge.menu.BrickFurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.client.gui.screens.recipebook.SmeltingRecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Furnace GUI: vanilla layout plus a mold slot and a hint when the ore in the input can't be smelted here. */
public class BrickFurnaceScreen extends AbstractFurnaceScreen<BrickFurnaceMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("textures/gui/container/furnace.png");

    public BrickFurnaceScreen(BrickFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, new SmeltingRecipeBookComponent(), inventory, title, TEXTURE);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        super.m_7286_(g, partialTick, mouseX, mouseY);
        // The frame starts one pixel up and left of the 16x16 item area, making an 18x18 box. The
        // dark fill shows only on the top and left edges, because the white fill offset by one
        // covers the rest, and the grey 16x16 fill then leaves white showing only on the bottom
        // and right edges.
        int x = f_97735_ + 116 - 1;
        int y = f_97736_ + 60 - 1; // mold slot, under the output
        g.m_280509_(x, y, x + 18, y + 18, 0xFF373737);
        g.m_280509_(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
        g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);

        if (!f_97732_.moldSlot().m_6657_()) {
            // Ghost mold in the empty slot.
            g.m_280509_(x + 4, y + 7, x + 14, y + 12, 0x55373737);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        int sx = f_97735_ + 116;
        int sy = f_97736_ + 60;
        // The hover test uses the same 18x18 box as the drawn frame, from sx-1 through sx+16, and
        // shows the tooltip only while the mold slot is empty.
        if (!f_97732_.moldSlot().m_6657_()
                && mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) {
            g.m_280557_(f_96547_, Component.m_237113_("Ingot Mold"), mouseX, mouseY);
        }

        ItemStack input = f_97732_.m_38853_(0).m_7993_();
        ItemStack fuel = f_97732_.m_38853_(1).m_7993_();

        // Inputs carrying neither tag get no banner. Bloomery ore is tested first, so an input
        // with both tags gets the bloomery message.
        if (!input.m_204117_(BrickFurnaceBlockEntity.NEEDS_HOT_FUEL)
                && !input.m_204117_(KilnRegistry.BLOOMERY_ORE)) return;

        if (input.m_204117_(KilnRegistry.BLOOMERY_ORE)) {
            popup(g, "Iron won't smelt in a furnace!", "Smelt iron ore in a bloomery.");
        } else if (!f_97732_.moldSlot().m_6657_()) {
            popup(g, "Ore needs an Ingot Mold to smelt!", "Put one in the slot under the output.");
        } else {
            // The fuel warning is skipped when both menu checks hold or when the fuel slot holds a
            // HOT_FUELS item, so a fuel slot without that tag and no hot burn shows it.
            boolean burningHot = f_97732_.m_38997_() && f_97732_.hotFuelBurning();
            if (!burningHot && !fuel.m_204117_(BrickFurnaceBlockEntity.HOT_FUELS)) {
                popup(g, "Ore won't smelt on this fuel!", "Use coal, charcoal, or their blocks.");
            }
        }
    }

    private void popup(GuiGraphics g, String line1, String line2) {
        // The width is the wider line plus 12, giving 6 px padding on each side. For example,
        // lines of 100 and 80 px give w = 112, centred at (panel width - 112) / 2 and placed 28 px
        // above the panel's top.
        int w = Math.max(f_96547_.m_92895_(line1), f_96547_.m_92895_(line2)) + 12;
        int x = f_97735_ + (f_97726_ - w) / 2;
        int y = f_97736_ - 28;
        // A one-pixel black border is drawn first, then the translucent dark-red body 24 px high,
        // with the two text lines at y+3 and y+13.
        g.m_280509_(x - 1, y - 1, x + w + 1, y + 25, 0xFF000000);
        g.m_280509_(x, y, x + w, y + 24, 0xF0400000);
        g.m_280056_(f_96547_, line1, x + 6, y + 3, 0xFFFF5555, false);
        g.m_280056_(f_96547_, line2, x + 6, y + 13, 0xFFFFCCCC, false);
    }
}
