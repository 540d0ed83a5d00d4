package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): a furnace-like recipe: one input in slot 0, a result, experience and a cooking time. */
public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final String group;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, String group, Ingredient ingredient,
                                 ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.id = id;
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override public boolean m_5818_(Container c, Level level) { return ingredient.test(c.m_8020_(0)); }
    @Override public ItemStack m_5874_(Container c, RegistryAccess access) { return result.m_41777_(); }
    @Override public boolean m_8004_(int w, int h) { return true; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return NonNullList.m_122783_(Ingredient.f_43901_, ingredient); }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return type; }

    /** Ticks to cook one item. */
    public int m_43753_() { return cookingTime; }

    public interface Factory<T> { T create(ResourceLocation id, String group, Ingredient in, ItemStack out, float xp, int time); }

    /** JSON: "ingredient", "result" (an item id or an item object), "experience", "cookingtime", "group". */
    public static class Serializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
        private final int defaultTime;
        private final Factory<T> factory;

        public Serializer(int defaultTime, Factory<T> factory) {
            this.defaultTime = defaultTime;
            this.factory = factory;
        }

        /**
         * This stub reads no "category" member. Minecraft's cooking serializer also reads a
         * cooking book category, defaulting to misc, and this stub keeps none.
         */
        @Override public T m_6729_(ResourceLocation id, JsonObject json) {
            JsonElement r = json.get("result");
            ItemStack out = r != null && r.isJsonPrimitive() ? ShapedRecipe.itemFromJson(r.getAsString(), 1)
                    : ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return factory.create(id, GsonHelper.m_13851_(json, "group", ""), Ingredient.m_43917_(json.get("ingredient")), out,
                    GsonHelper.m_13820_(json, "experience", 0f), GsonHelper.m_13824_(json, "cookingtime", defaultTime));
        }

        @Override public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130277_();
            Ingredient in = Ingredient.m_43940_(buf);
            ItemStack out = buf.m_130267_();
            return factory.create(id, group, in, out, buf.readFloat(), buf.m_130242_());
        }

        /**
         * Here the network form is group, ingredient, result, experience, time. Minecraft's writes
         * the cooking book category right after the group, so the two byte layouts differ.
         */
        @Override public void m_6178_(FriendlyByteBuf buf, T t) {
            AbstractCookingRecipe r = t;
            buf.m_130070_(r.group);
            r.ingredient.m_43923_(buf);
            buf.m_130055_(r.result);
            buf.writeFloat(r.experience);
            buf.m_130130_(r.cookingTime);
        }
    }
}
