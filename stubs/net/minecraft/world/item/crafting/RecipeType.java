package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): a kind of recipe; the vanilla kinds srmforge names. */
public interface RecipeType<T extends Recipe<?>> {
    /** Crafting table recipes. */
    RecipeType<CraftingRecipe> f_44107_ = vanilla("crafting");
    /** Furnace smelting. */
    RecipeType<SmeltingRecipe> f_44108_ = vanilla("smelting");
    /** Smoker cooking. */
    RecipeType<SmokingRecipe> f_44110_ = vanilla("smoking");
    /** Stonecutter recipes. */
    RecipeType<Recipe<?>> f_44112_ = vanilla("stonecutting");

    /** A type known by its id. */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<>() { @Override public String toString() { return name; } };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> RecipeType<T> vanilla(String path) {
        RecipeType<T> t = simple(new ResourceLocation(path));
        ((ForgeRegistry<RecipeType<?>>) ForgeRegistries.RECIPE_TYPES).register(new ResourceLocation(path), t);
        return t;
    }
}
