/*
 * A shapeless recipe that keeps damageable tools from the CRAFTING_TOOLS tag in the grid instead
 * of consuming them. The Serializer parses and transmits the recipe with
 * RecipeSerializer.f_44077_, then wraps the result. The m_7457_ override sends the game's
 * remaining-items query to getRemainingItems, which changes only the slots the inherited logic
 * leaves empty.
 */
package com.elvivan.forge.tool;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * A shapeless crafting recipe that keeps damageable crafting-tool ingredients and damages them by 1 per
 * craft instead of consuming them; a tool that breaks is used up. Other ingredients are handled as usual.
 */
public class ToolDamagingRecipe extends ShapelessRecipe {

    public ToolDamagingRecipe(ShapelessRecipe base) {
        // Copies id, group, category, result and ingredients from the parsed base recipe. The
        // result is read with a null registry access.
        super(base.m_6423_(), base.m_6076_(), base.m_245232_(), base.m_8043_(null), base.m_7527_());
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer inv) {
        // This calls the inherited m_7457_, not the override below, so it does not loop back into
        // this method.
        NonNullList<ItemStack> out = super.m_7457_(inv);
        // A new random source is made for each call and passed to the damage call.
        RandomSource random = RandomSource.m_216327_();
        for (int i = 0; i < out.size(); i++) {
            ItemStack s = inv.m_8020_(i);
            // A slot is changed only when the inherited logic left it empty and it held a
            // damageable CRAFTING_TOOLS item. Other ingredients keep their normal remainder.
            if (out.get(i).m_41619_() && !s.m_41619_()
                    && s.m_204117_(ToolRegistry.CRAFTING_TOOLS) && s.m_41763_()) {
                ItemStack used = s.m_255036_(1);
                // When m_220157_ reports true for one point of damage, the tool has broken and the
                // slot stays empty. Otherwise the damaged stack goes back to the grid.
                out.set(i, used.m_220157_(1, random, null) ? ItemStack.f_41583_ : used);
            }
        }
        return out;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ToolRegistry.SHAPELESS_TOOL.get();
    }

    @Override
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        return getRemainingItems(container);
    }

    public static class Serializer implements RecipeSerializer<ToolDamagingRecipe> {

        @Override
        public ToolDamagingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Parsing is left to RecipeSerializer.f_44077_; only the parsed recipe is wrapped.
            return new ToolDamagingRecipe(RecipeSerializer.f_44077_.m_6729_(id, json));
        }

        @Override
        public ToolDamagingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new ToolDamagingRecipe(RecipeSerializer.f_44077_.m_8005_(id, buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ToolDamagingRecipe recipe) {
            // Writes with the same serializer that m_8005_ reads with, so both sides agree on the
            // format.
            RecipeSerializer.f_44077_.m_6178_(buf, recipe);
        }
    }
}
