package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): what a recipe slot accepts: some items and item tags.
 * Tags are looked up when asked, so an ingredient read before the tags follows them.
 */
public class Ingredient implements Predicate<ItemStack> {
    /** Accepts only an empty slot. */
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    /** Any of these items. */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> l = new ArrayList<>();
        for (ItemLike i : items) l.add(i.m_5456_());
        return new Ingredient(l, List.of());
    }

    /** Any item of the tag. */
    public static Ingredient m_204132_(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    /** From {"item": id}, {"tag": id} or an array of those. */
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!e.isJsonObject()) throw new JsonSyntaxException("Expected an item or tag object");
            JsonObject o = e.getAsJsonObject();
            if (o.has("item") && o.has("tag")) throw new JsonSyntaxException("An ingredient entry is either a tag or an item, not both");
            if (o.has("item")) {
                ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
                Item item = ForgeRegistries.ITEMS.getValue(id);
                if (item == Items.f_41852_) throw new JsonSyntaxException("Unknown item '" + id + "'");
                items.add(item);
            } else if (o.has("tag")) {
                tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
            } else throw new JsonSyntaxException("An ingredient entry needs either a tag or an item");
        }
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    /** Reads the item list written by m_43923_. */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Item> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ItemStack s = buf.m_130267_();
            if (!s.m_41619_()) l.add(s.m_41720_());
        }
        return l.isEmpty() ? f_43901_ : new Ingredient(List.copyOf(l), List.of());
    }

    /** Writes the items it accepts now (tags resolved). */
    public void m_43923_(FriendlyByteBuf buf) {
        ItemStack[] stacks = m_43908_();
        buf.m_130130_(stacks.length);
        for (ItemStack s : stacks) buf.m_130055_(s);
    }

    /** One stack of each item accepted, tags resolved from the loaded tags. */
    public ItemStack[] m_43908_() {
        Set<Item> all = new LinkedHashSet<>(items);
        for (TagKey<Item> t : tags) all.addAll(((ForgeRegistry<Item>) ForgeRegistries.ITEMS).tag(t.location()));
        return all.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    /** Accepts nothing but an empty slot. */
    public boolean m_43947_() { return m_43908_().length == 0; }

    /** An empty ingredient accepts the empty stack; others accept a stack of one of their items, whatever its count. */
    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_()) return m_43947_();
        if (items.contains(stack.m_41720_())) return true;
        for (TagKey<Item> t : tags) if (stack.m_204117_(t)) return true;
        return false;
    }

    @Override public String toString() { return "Ingredient" + items + tags; }
}
