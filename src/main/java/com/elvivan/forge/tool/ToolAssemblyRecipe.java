/*
 * A crafting recipe that assembles a tool from parts in any grid layout. match() takes the head
 * items, then assign() backtracks over the rest to find a handle, a binding and one item per
 * extras ingredient. matches() and assemble() both call match(). assemble() passes the parts found
 * and the recipe's metal to ToolParts.write on a copy of the result. The nested Serializer reads
 * recipes from JSON and moves them over the network, writing and reading the fields in the same
 * order.
 */
package com.elvivan.forge.tool;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * 3-part tool assembly in any grid layout: {@code head_count} items of the "head" ingredient, one handle,
 * one binding and one item for each "extras" ingredient. Assembly writes the tool data of the parts and the
 * metal onto a copy of the result.
 */
public class ToolAssemblyRecipe implements CraftingRecipe {

    private final ResourceLocation id;
    final Ingredient head;
    /**
     * The exact number of head items needed; more or fewer head items makes the grid fail.
     */
    final int headCount;
    /**
     * Passed unchanged to ToolParts.write. The JSON default is an empty string.
     */
    final String metal;
    final NonNullList<Ingredient> extras;
    /**
     * A template that is never modified; assemble() works on a copy.
     */
    final ItemStack result;

    public ToolAssemblyRecipe(ResourceLocation id, Ingredient head, int headCount, String metal,
                              NonNullList<Ingredient> extras, ItemStack result) {
        this.id = id;
        this.head = head;
        this.headCount = headCount;
        this.metal = metal;
        this.extras = extras;
        this.result = result;
    }

    public ItemStack result() {
        return result;
    }

    /** The parts found in the grid. */
    private record Match(ToolParts.Part handle, ToolParts.Part binding, ItemStack head,
                         ItemStack handleItem, ItemStack bindingItem) { }

    /**
     * Matches the grid: takes the head items, then assigns the leftovers to handle, binding and the extras
     * slots. Returns null if the grid doesn't fit this recipe.
     */
    @Nullable
    private Match match(CraftingContainer inv) {
        int heads = 0;
        ItemStack headStack = ItemStack.f_41583_;
        List<ItemStack> rest = new ArrayList<>();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            // The first headCount stacks that fit head become heads, and later ones go to rest.
            // headStack ends as the last head taken, and only that stack reaches ToolParts.write.
            if (heads < headCount && head.test(s)) { heads++; headStack = s; }
            else rest.add(s);
        }
        // The non-head items must exactly fill handle, binding and the extras. Example: head_count
        // 2 with one extra needs exactly 2 heads and 3 other items, so 5 non-empty slots.
        if (heads != headCount || rest.size() != extras.size() + 2) return null;
        // Backtracking assign so a handle-or-binding item that also fits an extra slot doesn't steal it.
        Match m = assign(rest, 0, new boolean[extras.size()],
                null, null, ItemStack.f_41583_, ItemStack.f_41583_);
        // assign() fills head with an empty stack, so it is replaced here with the real head
        // stack.
        return m == null ? null : new Match(m.handle(), m.binding(), headStack, m.handleItem(), m.bindingItem());
    }

    @Nullable
    private Match assign(List<ItemStack> rest, int i, boolean[] used,
                         @Nullable ToolParts.Part handle, @Nullable ToolParts.Part binding,
                         ItemStack handleItem, ItemStack bindingItem) {
        // All items are placed. Since rest holds exactly extras.size()+2 items and each fills one
        // slot, success needs the handle, the binding and every extra filled.
        if (i == rest.size()) {
            if (handle == null || binding == null) return null;
            for (boolean u : used) if (!u) return null;
            return new Match(handle, binding, ItemStack.f_41583_, handleItem, bindingItem);
        }
        ItemStack s = rest.get(i);
        // For each item the order is handle first, then binding, then each unused extra. A failed
        // branch falls through to the next option. Example: if A fits both a handle and extra 0,
        // while B fits only the handle, then trying A as handle fails later and A moves on to
        // extra 0.
        if (handle == null) {
            ToolParts.Part h = ToolParts.handleOf(s);
            if (h != null) {
                Match m = assign(rest, i + 1, used, h, binding, s, bindingItem);
                if (m != null) return m;
            }
        }
        if (binding == null) {
            ToolParts.Part b = ToolParts.bindingOf(s);
            if (b != null) {
                Match m = assign(rest, i + 1, used, handle, b, handleItem, s);
                if (m != null) return m;
            }
        }
        for (int e = 0; e < extras.size(); e++) {
            if (used[e] || !extras.get(e).test(s)) continue;
            // used is one array shared by every level of recursion, so it is set before descending
            // and cleared after. Without the reset, a failed branch would leave slots marked and
            // block later tries.
            used[e] = true;
            Match m = assign(rest, i + 1, used, handle, binding, handleItem, bindingItem);
            used[e] = false;
            if (m != null) return m;
        }
        return null;
    }

    public boolean matches(CraftingContainer inv, Level level) {
        return match(inv) != null;
    }

    public ItemStack assemble(CraftingContainer inv, RegistryAccess access) {
        Match m = match(inv);
        // A grid that doesn't match yields an empty stack rather than a tool.
        if (m == null) return ItemStack.f_41583_;
        ItemStack out = result.m_41777_();
        ToolParts.write(out, metal, m.handle(), m.binding(), m.head(), m.handleItem(), m.bindingItem());
        return out;
    }

    /** Ingredients in order: the heads, a handle, a binding, then the extras. */
    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Built fresh on every call. The handle and binding entries accept every item in the
        // ToolParts lists, not only the one a grid would use.
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        for (int i = 0; i < headCount; i++) {
            list.add(head);
        }
        list.add(Ingredient.m_43929_(ToolParts.items(ToolParts.HANDLES).toArray(new Item[0])));
        list.add(Ingredient.m_43929_(ToolParts.items(ToolParts.BINDINGS).toArray(new Item[0])));
        list.addAll(extras);
        return list;
    }

    /** Fits when the grid has a slot for every part. */
    @Override
    public boolean m_8004_(int w, int h) {
        // Only the slot count matters because the layout is free. Example: head_count 2 with one
        // extra needs 5 slots, so a 2x2 grid (4) fails and 3x3 (9) fits.
        return w * h >= headCount + 2 + extras.size();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        // Returns the stored template itself, without part data; only assemble() adds that.
        return result;
    }

    @Override
    public ResourceLocation m_6423_() { return id; }

    @Override
    public RecipeSerializer<?> m_7707_() { return ToolRegistry.TOOL_ASSEMBLY.get(); }

    @Override
    public CraftingBookCategory m_245232_() { return CraftingBookCategory.EQUIPMENT; }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // The overridden grid methods only delegate, so matches() and assemble() hold all the
        // logic.
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

    public static class Serializer implements RecipeSerializer<ToolAssemblyRecipe> {

        @Override
        public ToolAssemblyRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Ingredient head = Ingredient.m_43917_(json.get("head"));
            // head_count defaults to 1 and extras may be absent, which gives a recipe with just
            // heads, a handle and a binding.
            int count = GsonHelper.m_13824_(json, "head_count", 1);
            String metal = GsonHelper.m_13851_(json, "metal", "");
            NonNullList<Ingredient> extras = NonNullList.m_122779_();
            if (json.has("extras")) {
                JsonArray arr = GsonHelper.m_13933_(json, "extras");
                for (JsonElement e : arr) {
                    extras.add(Ingredient.m_43917_(e));
                }
            }
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new ToolAssemblyRecipe(id, head, count, metal, extras, result);
        }

        @Override
        public ToolAssemblyRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Reads in exactly the order m_6178_ writes: head, count, metal, extras size, each
            // extra, then result. Changing one side without the other misreads every later field.
            Ingredient head = Ingredient.m_43940_(buf);
            int count = buf.m_130242_();
            String metal = buf.m_130277_();
            int n = buf.m_130242_();
            NonNullList<Ingredient> extras = NonNullList.m_122779_();
            for (int i = 0; i < n; i++) extras.add(Ingredient.m_43940_(buf));
            ItemStack result = buf.m_130267_();
            return new ToolAssemblyRecipe(id, head, count, metal, extras, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ToolAssemblyRecipe r) {
            r.head.m_43923_(buf);
            buf.m_130130_(r.headCount);
            buf.m_130070_(r.metal);
            buf.m_130130_(r.extras.size());
            for (Ingredient e : r.extras) e.m_43923_(buf);
            buf.m_130055_(r.result);
        }
    }
}
