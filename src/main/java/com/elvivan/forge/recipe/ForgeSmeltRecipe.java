/*
 * Defines a heat-smelting recipe tied to a named station, with a temperature, a duration and a
 * result, plus its JSON and network serializer. find() scans every recipe of the heat-smelting
 * type and returns the first one whose station string equals the caller's and whose ingredient
 * accepts the stack. Two recipes for the same input and station are therefore settled by the
 * recipe manager's list order. The constructor keeps time at 20 or more whatever the source.
 */
package com.elvivan.forge.recipe;

import com.google.gson.JsonObject;
import com.elvivan.forge.Registration;

import javax.annotation.Nullable;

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
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * A single-input smelt that needs a temperature and a minimum time.
 *
 * <p>{@code station} scopes the recipe to one kind of furnace, so each
 * station only sees its own recipes.
 */
public class ForgeSmeltRecipe implements Recipe<Container> {

    private final ResourceLocation id;
    private final String station;
    private final Ingredient input;
    private final float temperature;
    private final int time;
    private final ItemStack result;

    public ForgeSmeltRecipe(ResourceLocation id, String station, Ingredient input,
                            float temperature, int time, ItemStack result) {
        this.id = id;
        this.station = station;
        this.input = input;
        this.temperature = temperature;
        // Raises short times to the floor: a time of 5 or 0 becomes 20, while 600 stays 600.
        this.time = Math.max(20, time);
        this.result = result;
    }

    public String station() {
        return station;
    }

    public Ingredient input() {
        return input;
    }

    public float temperature() {
        return temperature;
    }

    public int time() {
        return time;
    }

    public ItemStack result() {
        return result;
    }

    /** The recipe this stack smelts in this station, if any. */
    @Nullable
    public static ForgeSmeltRecipe find(@Nullable Level level,
                                        String station, ItemStack stack) {
        // With no level or an empty stack, this returns null without touching the recipe manager.
        if (level == null || stack.m_41619_()) return null;
        for (ForgeSmeltRecipe recipe : level.m_7465_()
                .m_44013_(Registration.HEAT_SMELTING_TYPE.get())) {
            // Station names are compared by exact string equality, so spelling and case must match
            // the station's own name.
            if (recipe.station.equals(station) && recipe.input.test(stack)) {
                return recipe;
            }
        }
        return null;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Checks only slot 0 against the ingredient; station and temperature are ignored here, and
        // find() is what scopes recipes by station.
        return input.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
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

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Registration.HEAT_SMELTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return Registration.HEAT_SMELTING_TYPE.get();
    }

    @Override
    public boolean m_5598_() {
        return true; // never shown in the recipe book
    }

    public static class Serializer implements RecipeSerializer<ForgeSmeltRecipe> {

        @Override
        public ForgeSmeltRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Missing keys default to station "forge", a temperature of 900 and a time of 600.
            return new ForgeSmeltRecipe(id,
                GsonHelper.m_13851_(json, "station", "forge"),
                Ingredient.m_43917_(json.get("ingredient")),
                GsonHelper.m_13820_(json, "temperature", 900f),
                GsonHelper.m_13824_(json, "time", 600),
                ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")));
        }

        @Override
        public ForgeSmeltRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Reads station, input, temperature, time and result in the order m_6178_ writes them,
            // so the two must change together.
            String station = buffer.m_130277_();
            Ingredient input = Ingredient.m_43940_(buffer);
            float temperature = buffer.readFloat();
            int time = buffer.m_130242_();
            ItemStack result = buffer.m_130267_();
            return new ForgeSmeltRecipe(id, station, input, temperature, time, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ForgeSmeltRecipe recipe) {
            buffer.m_130070_(recipe.station);
            recipe.input.m_43923_(buffer);
            buffer.writeFloat(recipe.temperature);
            buffer.m_130130_(recipe.time);
            buffer.m_130055_(recipe.result);
        }
    }
}
