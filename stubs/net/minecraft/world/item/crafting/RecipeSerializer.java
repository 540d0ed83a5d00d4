package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): reads a recipe from JSON and the network, writes it to the network. */
public interface RecipeSerializer<T extends Recipe<?>> {
    /** Shapeless crafting ("minecraft:crafting_shapeless"). */
    RecipeSerializer<ShapelessRecipe> f_44077_ = vanilla("crafting_shapeless", new ShapelessRecipe.Serializer());
    /**
     * Only these four vanilla serializers exist in this stub. Minecraft also registers others,
     * such as blasting, campfire cooking and stonecutting.
     */
    RecipeSerializer<ShapedRecipe> SHAPED = vanilla("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<SmeltingRecipe> SMELTING = vanilla("smelting", new AbstractCookingRecipe.Serializer<>(200, SmeltingRecipe::new));
    RecipeSerializer<SmokingRecipe> SMOKING = vanilla("smoking", new AbstractCookingRecipe.Serializer<>(100, SmokingRecipe::new));

    T m_6729_(ResourceLocation id, JsonObject json);

    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);

    void m_6178_(FriendlyByteBuf buf, T recipe);

    @SuppressWarnings("unchecked")
    private static <S extends RecipeSerializer<?>> S vanilla(String path, S s) {
        ((ForgeRegistry<RecipeSerializer<?>>) ForgeRegistries.RECIPE_SERIALIZERS).register(new ResourceLocation(path), s);
        return s;
    }
}
