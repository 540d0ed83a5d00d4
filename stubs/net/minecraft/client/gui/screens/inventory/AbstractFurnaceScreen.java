package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.recipebook.SmeltingRecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

/** Stand-in for Minecraft (not the real API): a furnace screen over its texture; its recipe book is taken, not kept. */
public abstract class AbstractFurnaceScreen<T extends AbstractFurnaceMenu> extends AbstractContainerScreen<T> {
    private final ResourceLocation texture;

    public AbstractFurnaceScreen(T menu, SmeltingRecipeBookComponent recipeBook, Inventory inventory, Component title,
                                 ResourceLocation texture) {
        super(menu, inventory, title);
        this.texture = texture;
    }

    @Override protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Only the panel texture is drawn; Minecraft's furnace screen also draws the fuel flame
        // and the cooking progress arrow here, which this stub never does.
        g.m_280218_(texture, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }
}
