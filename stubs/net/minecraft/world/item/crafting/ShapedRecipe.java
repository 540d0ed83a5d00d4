package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for Minecraft (not the real API): a crafting recipe with a pattern ("minecraft:crafting_shaped"),
 * matched anywhere in the grid and also mirrored left to right.
 */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width, height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    /** An item stack from {"item": id, "count": n}. */
    public static ItemStack m_151274_(JsonObject json) {
        if (json.has("nbt")) throw new JsonSyntaxException("Result nbt is not read by the stand-in");
        return itemFromJson(GsonHelper.m_13851_(json, "item", null), GsonHelper.m_13824_(json, "count", 1));
    }

    /** A stack of the item with this id; an unknown id throws. */
    public static ItemStack itemFromJson(String id, int count) {
        if (id == null) throw new JsonSyntaxException("Missing item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == Items.f_41852_) throw new JsonSyntaxException("Unknown item '" + id + "'");
        if (count < 1) throw new JsonSyntaxException("Invalid count " + count);
        return new ItemStack(item, count);
    }


    @Override public boolean m_5818_(CraftingContainer inv, Level level) {
        int gw = inv.m_39347_(), gh = inv.m_39346_();
        for (int dx = 0; dx <= gw - width; dx++)
            for (int dy = 0; dy <= gh - height; dy++)
                if (fits(inv, gw, gh, dx, dy, false) || fits(inv, gw, gh, dx, dy, true)) return true;
        return false;
    }

    private boolean fits(CraftingContainer inv, int gw, int gh, int dx, int dy, boolean mirror) {
        for (int x = 0; x < gw; x++)
            for (int y = 0; y < gh; y++) {
                int px = x - dx, py = y - dy;
                Ingredient ing = Ingredient.f_43901_;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    ing = ingredients.get((mirror ? width - 1 - px : px) + py * width);
                if (!ing.test(inv.m_8020_(x + y * gw))) return false;
            }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer inv, RegistryAccess access) { return result.m_41777_(); }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SHAPED; }
    @Override public CraftingBookCategory m_245232_() { return category; }

    /** JSON: "pattern" rows, "key" from symbol to ingredient (space is empty), "result", "group", "category". */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /**
         * This stub does not check the pattern's size, so any number of rows or columns passes.
         * Minecraft rejects more than three rows or a row of more than three symbols, and also
         * rejects a key symbol the pattern never uses, which passes here too.
         */
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<Character, Ingredient> key = new HashMap<>();
            key.put(' ', Ingredient.f_43901_);
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key symbol '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue()));
            }
            List<String> rows = new ArrayList<>();
            JsonArray pattern = GsonHelper.m_13933_(json, "pattern");
            for (JsonElement r : pattern) rows.add(r.getAsString());
            if (rows.isEmpty() || rows.stream().anyMatch(r -> r.length() != rows.get(0).length()))
                throw new JsonSyntaxException("Pattern rows must be present and of equal width");
            int top = 0, bottom = rows.size() - 1, left = 0, right = rows.get(0).length() - 1;
            while (top <= bottom && rows.get(top).isBlank()) top++;
            while (bottom > top && rows.get(bottom).isBlank()) bottom--;
            while (left <= right && column(rows, left, top, bottom)) left++;
            while (right > left && column(rows, right, top, bottom)) right--;
            if (top > bottom || left > right) throw new JsonSyntaxException("Empty pattern");
            int w = right - left + 1, h = bottom - top + 1;
            NonNullList<Ingredient> ings = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    char c = rows.get(top + y).charAt(left + x);
                    Ingredient ing = key.get(c);
                    if (ing == null) throw new JsonSyntaxException("Pattern symbol '" + c + "' is not in the key");
                    ings.set(x + y * w, ing);
                }
            // This stub reads no "show_notification" member. Minecraft's shaped recipe reads it as
            // a flag that defaults to true.
            return new ShapedRecipe(id, GsonHelper.m_13851_(json, "group", ""),
                    CraftingBookCategory.of(GsonHelper.m_13851_(json, "category", "misc")), w, h, ings,
                    m_151274_(GsonHelper.m_13930_(json, "result")));
        }

        private static boolean column(List<String> rows, int x, int top, int bottom) {
            for (int y = top; y <= bottom; y++) if (rows.get(y).charAt(x) != ' ') return false;
            return true;
        }

        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            CraftingBookCategory cat = CraftingBookCategory.values()[buf.m_130242_()];
            NonNullList<Ingredient> ings = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int i = 0; i < w * h; i++) ings.set(i, Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, group, cat, w, h, ings, buf.m_130267_());
        }

        /**
         * In this stub the network form ends with the result. Minecraft's also writes the
         * show-notification flag after it, so the two byte layouts differ.
         */
        @Override public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            buf.m_130130_(r.width);
            buf.m_130130_(r.height);
            buf.m_130070_(r.group);
            buf.m_130130_(r.category.ordinal());
            for (Ingredient i : r.ingredients) i.m_43923_(buf);
            buf.m_130055_(r.result);
        }
    }
}
