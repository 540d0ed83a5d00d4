package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for Minecraft (not the real API): a test on a loot roll. fromJson reads the plain condition
 * types: random_chance, random_chance_with_looting (no looting bonus), survives_explosion (always true:
 * the stand-in has no explosion drops), match_tool (predicate "items" and/or "tag"), inverted, any_of /
 * alternative, all_of, block_state_property (exact "properties" values) and forge:loot_table_id. Other types throw.
 */
public interface LootItemCondition extends Predicate<LootContext> {

    static LootItemCondition[] arrayFromJson(JsonElement json) {
        if (!json.isJsonArray()) throw new JsonParseException("Expected a list of conditions");
        List<LootItemCondition> l = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) l.add(fromJson(e.getAsJsonObject()));
        return l.toArray(new LootItemCondition[0]);
    }

    static boolean all(LootItemCondition[] conditions, LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return false;
        return true;
    }

    static LootItemCondition fromJson(JsonObject o) {
        String type = o.get("condition").getAsString();
        switch (type.startsWith("minecraft:") ? type.substring(10) : type) {
            case "random_chance", "random_chance_with_looting" -> {
                float chance = o.get("chance").getAsFloat();
                return ctx -> ctx.m_230907_().m_188501_() < chance;
            }
            case "survives_explosion" -> { return ctx -> true; }
            case "inverted" -> {
                LootItemCondition term = fromJson(o.getAsJsonObject("term"));
                return ctx -> !term.test(ctx);
            }
            case "any_of", "alternative" -> {
                LootItemCondition[] terms = arrayFromJson(o.get("terms"));
                return ctx -> { for (LootItemCondition t : terms) if (t.test(ctx)) return true; return false; };
            }
            case "all_of" -> {
                LootItemCondition[] terms = arrayFromJson(o.get("terms"));
                return ctx -> all(terms, ctx);
            }
            case "forge:loot_table_id" -> {
                ResourceLocation id = new ResourceLocation(o.get("loot_table_id").getAsString());
                return ctx -> id.equals(ctx.getQueriedLootTableId());
            }
            case "match_tool" -> { return matchTool(o.getAsJsonObject("predicate")); }
            // The condition's "block" member is never read, so any block state with matching
            // property values passes, whereas Minecraft also requires the state's block to be the
            // named block.
            case "block_state_property" -> {
                JsonObject props = o.has("properties") ? o.getAsJsonObject("properties") : new JsonObject();
                return ctx -> {
                    BlockState s = ctx.m_78953_(LootContextParams.f_81461_);
                    if (s == null) return false;
                    for (String k : props.keySet())
                        if (s.m_61148_().entrySet().stream().noneMatch(e -> e.getKey().m_61708_().equals(k)
                                && valueName(e.getKey(), e.getValue()).equals(props.get(k).getAsString()))) return false;
                    return true;
                };
            }
            default -> throw new JsonParseException("Loot condition type " + type + " is not read by the stand-in");
        }
    }

    private static LootItemCondition matchTool(JsonObject p) {
        for (String k : p.keySet())
            if (!k.equals("items") && !k.equals("tag")) throw new JsonParseException("match_tool predicate member " + k + " is not read by the stand-in");
        List<ResourceLocation> items = new ArrayList<>();
        if (p.has("items")) {
            JsonElement e = p.get("items");
            for (JsonElement i : e.isJsonArray() ? e.getAsJsonArray() : single(e)) items.add(new ResourceLocation(i.getAsString()));
        }
        TagKey<net.minecraft.world.item.Item> tag = p.has("tag")
                ? TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(p.get("tag").getAsString())) : null;
        return ctx -> {
            ItemStack tool = ctx.m_78953_(LootContextParams.f_81463_);
            if (tool == null) return false;
            if (!items.isEmpty() && !items.contains(ForgeRegistries.ITEMS.getKey(tool.m_41720_()))) return false;
            return tag == null || tool.m_204117_(tag);
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> p, Comparable<?> v) { return p.m_6940_((T) v); }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
