package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

/** Stand-in for Minecraft (not the real API): a recipe of the crafting grid. */
public interface CraftingRecipe extends Recipe<CraftingContainer> {
    CraftingBookCategory m_245232_();

    @Override default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
