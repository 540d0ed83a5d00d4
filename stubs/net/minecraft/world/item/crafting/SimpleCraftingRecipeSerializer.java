/*
 * Builds a code recipe from its id and category, read from JSON or as an ordinal over the network.
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/** Stand-in for Minecraft (not the real API): the serializer of a code recipe, which keeps only its category. */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    public interface Factory<T> { T create(ResourceLocation id, CraftingBookCategory category); }

    private final Factory<T> factory;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) { this.factory = factory; }

    @Override public T m_6729_(ResourceLocation id, JsonObject json) {
        return factory.create(id, CraftingBookCategory.of(GsonHelper.m_13851_(json, "category", "misc")));
    }

    @Override public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        return factory.create(id, CraftingBookCategory.values()[buf.m_130242_()]);
    }

    @Override public void m_6178_(FriendlyByteBuf buf, T recipe) { buf.m_130130_(recipe.m_245232_().ordinal()); }
}
