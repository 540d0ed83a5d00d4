/*
 * Shows a StorageMenu as a chest-style screen sized by the menu's row count, stitching the
 * background from two strips of one texture.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.menu.StorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Basic 9-column chest screen built on the generic_54 texture. */
public class StorageScreen extends AbstractContainerScreen<StorageMenu> {

    private static final ResourceLocation BG =
            new ResourceLocation("textures/gui/container/generic_54.png");
    private final int rows;

    public StorageScreen(StorageMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.rows = menu.m_39265_();
        // With 3 rows f_97727_ is 114 + 54 = 168 and f_97731_ is 168 - 94 = 74.
        this.f_97727_ = 114 + rows * 18;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        g.m_280218_(BG, f_97735_, f_97736_, 0, 0, f_97726_, rows * 18 + 17);
        // The lower 96-pixel strip comes from texture v 126 and starts right under the top strip,
        // 71 pixels down for 3 rows.
        g.m_280218_(BG, f_97735_, f_97736_ + rows * 18 + 17, 0, 126, f_97726_, 96);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }
}
