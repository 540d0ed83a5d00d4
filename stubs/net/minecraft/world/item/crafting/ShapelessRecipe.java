/*
 * Matches a grid when its filled slots pair one-to-one with the ingredients, found by
 * backtracking, and reads and writes itself as JSON and over the network in the order group,
 * category, ingredients, result.
 */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft (not the real API): a crafting recipe of ingredients in any slots
 * ("minecraft:crafting_shapeless"): each filled slot must be taken by a different ingredient.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
                           NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public boolean m_5818_(CraftingContainer inv, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < inv.m_6643_(); i++) if (!inv.m_8020_(i).m_41619_()) stacks.add(inv.m_8020_(i));
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }

    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == stacks.size()) return true;
        for (int j = 0; j < used.length; j++) {
            if (used[j] || !ingredients.get(j).test(stacks.get(i))) continue;
            used[j] = true;
            if (assign(stacks, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }

    @Override public ItemStack m_5874_(CraftingContainer inv, RegistryAccess access) { return result.m_41777_(); }
    @Override public boolean m_8004_(int w, int h) { return w * h >= ingredients.size(); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44077_; }
    /** The recipe book group. */
    public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }

    /** JSON: "ingredients" (1 to 9), "result", "group", "category". */
    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ings = NonNullList.m_122779_();
            for (JsonElement e : GsonHelper.m_13933_(json, "ingredients")) ings.add(Ingredient.m_43917_(e));
            if (ings.isEmpty() || ings.size() > 9) throw new JsonSyntaxException("A shapeless recipe needs 1 to 9 ingredients");
            return new ShapelessRecipe(id, GsonHelper.m_13851_(json, "group", ""),
                    CraftingBookCategory.of(GsonHelper.m_13851_(json, "category", "misc")),
                    ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")), ings);
        }

        @Override public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130277_();
            CraftingBookCategory cat = CraftingBookCategory.values()[buf.m_130242_()];
            int n = buf.m_130242_();
            NonNullList<Ingredient> ings = NonNullList.m_122779_();
            for (int i = 0; i < n; i++) ings.add(Ingredient.m_43940_(buf));
            return new ShapelessRecipe(id, group, cat, buf.m_130267_(), ings);
        }

        @Override public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe r) {
            buf.m_130070_(r.group);
            buf.m_130130_(r.category.ordinal());
            buf.m_130130_(r.ingredients.size());
            for (Ingredient i : r.ingredients) i.m_43923_(buf);
            buf.m_130055_(r.result);
        }
    }
}
