/*
 * Holds one anvil forging recipe and its serializer, which reads recipes from datapack JSON and
 * copies them to and from network buffers. Both paths build through the nine-argument constructor,
 * which clamps its values. Every instance therefore has count and hits of at least 1, a tier of at
 * least 0, and an extraCount of 0 exactly when the extra ingredient is empty. Matching tests only
 * slot 0; hits, tier, station and the extra input are exposed only through accessors.
 */
package com.elvivan.forge.recipe;

import com.google.gson.JsonObject;
import com.elvivan.forge.Registration;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Anvil forging recipe: an input stack of at least {@code count} items, worked
 * with a number of hits at an anvil of a minimum tier and a given station.
 *
 * <p>An optional extra ingredient with its own count can be given; it is empty
 * for single-input recipes.
 */
public class AnvilRecipe implements Recipe<Container> {

    private final ResourceLocation id;
    private final Ingredient input;
    private final int count;
    private final int hits;
    private final int tier;
    private final String station;
    private final Ingredient extra;
    private final int extraCount;
    private final ItemStack result;

    public AnvilRecipe(ResourceLocation id,
            Ingredient input, int count, int hits, int tier,
            String station, ItemStack result) {
        // Single-input form: passes the empty ingredient, which forces extraCount to 0.
        this(id, input, count, hits, tier, station,
            Ingredient.f_43901_, 0, result);
    }

    public AnvilRecipe(ResourceLocation id,
            Ingredient input, int count, int hits, int tier,
            String station, Ingredient extra, int extraCount,
            ItemStack result) {
        this.id = id;
        this.input = input;
        // Clamps bad data: a count of 0 or -2 becomes 1, hits of 0 becomes 1, and a tier of -1
        // becomes 0. An empty extra gives an extraCount of 0 whatever was passed, and a non-empty
        // extra with count 0 gives 1, so hasExtra() can rely on extraCount alone.
        this.count = Math.max(1, count);
        this.hits = Math.max(1, hits);
        this.tier = Math.max(0, tier);
        this.station = station;
        this.extra = extra;
        this.extraCount = extra.m_43947_() ? 0 : Math.max(1, extraCount);
        this.result = result;
    }

    public Ingredient input() { return input; }
    public int count() { return count; }

    /** number of hits needed. */
    public int hits() { return hits; }
    public int tier() { return tier; }
    public String station() { return station; }

    /** empty when this is a single-input craft. */
    public Ingredient extra() { return extra; }
    public int extraCount() { return extraCount; }
    public boolean hasExtra() { return extraCount > 0; }
    public ItemStack result() { return result; }

    /**
     * Looks only at slot 0, which must pass the input ingredient and hold at least count items,
     * e.g. 3 ingots for a count of 3. The extra input, tier and station are not checked here.
     */
    @Override
    public boolean m_5818_(Container inv, Level level) {
        ItemStack stack = inv.m_8020_(0);
        return input.test(stack) && stack.m_41613_() >= count;
    }

    /**
     * Returns a copy, so the crafted stack can change without altering the stored result; m_8043_
     * below returns the stored stack itself.
     */
    @Override
    public ItemStack m_5874_(Container inv, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    /**
     * Lists the input as the only ingredient; the extra input is not included.
     */
    @Override
    public NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122783_(Ingredient.f_43901_, input);
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Registration.ANVIL_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return Registration.ANVIL_RECIPE_TYPE.get();
    }

    @Override
    public boolean m_5598_() {
        return true; // hidden from the recipe book
    }

    public static class Serializer implements RecipeSerializer<AnvilRecipe> {

        @Override
        public AnvilRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Ingredient input =
                Ingredient.m_43917_(json.get("ingredient"));
            // Defaults when a key is missing: count 1, hits 6, tier 0 and station "stone".
            int count = GsonHelper.m_13824_(json, "count", 1);
            int hits = GsonHelper.m_13824_(json, "hits", 6);
            int tier = GsonHelper.m_13824_(json, "tier", 0);
            String station = GsonHelper.m_13851_(json, "station", "stone");
            // optional second input
            Ingredient extra =
                Ingredient.f_43901_;
            int extraCount = 0;
            // The extra object is optional. When present, its count defaults to 1; when absent,
            // extra stays empty and the constructor sets extraCount to 0.
            if (json.has("extra")) {
                JsonObject e = GsonHelper.m_13930_(json, "extra");
                extra = Ingredient.m_43917_(e.get("ingredient"));
                extraCount = GsonHelper.m_13824_(e, "count", 1);
            }
            ItemStack result = net.minecraft.world.item.crafting
                .ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new AnvilRecipe(id, input, count, hits, tier, station, extra, extraCount, result);
        }

        /**
         * Reads fields in exactly the order m_6178_ writes them. A change to one side alone shifts
         * every later field on the receiving end.
         */
        @Override
        public AnvilRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            Ingredient input =
                Ingredient.m_43940_(buf);
            int count = buf.m_130242_();
            int hits = buf.m_130242_();
            int tier = buf.m_130242_();
            String station = buf.m_130277_();
            Ingredient extra =
                Ingredient.f_43901_;
            int extraCount = 0;
            if (buf.readBoolean()) {
                extra = Ingredient.m_43940_(buf);
                extraCount = buf.m_130242_();
            }
            ItemStack result = buf.m_130267_();
            return new AnvilRecipe(id, input, count, hits, tier, station, extra, extraCount, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, AnvilRecipe recipe) {
            recipe.input.m_43923_(buf);
            buf.m_130130_(recipe.count);
            buf.m_130130_(recipe.hits);
            buf.m_130130_(recipe.tier);
            buf.m_130070_(recipe.station);
            // The flag tells the reader whether the extra ingredient and its count follow, which
            // is true exactly when extra is non-empty.
            buf.writeBoolean(recipe.hasExtra());
            if (recipe.hasExtra()) {
                recipe.extra.m_43923_(buf);
                buf.m_130130_(recipe.extraCount);
            }
            buf.m_130055_(recipe.result);
        }
    }
}
