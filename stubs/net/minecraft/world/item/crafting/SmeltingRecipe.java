package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): a smelting recipe ("minecraft:smelting"). */
public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, String group, Ingredient in, ItemStack out, float xp, int time) {
        super(RecipeType.f_44108_, id, group, in, out, xp, time);
    }

    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SMELTING; }
}
