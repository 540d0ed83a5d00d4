package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): a loot table read from JSON in plain form: "pools" with
 * "rolls" (a number, or {"type": "minecraft:uniform", "min", "max"}), "conditions", "functions" and
 * "entries" of type item / tag / loot_table / empty with "weight", "conditions", "functions"; the
 * functions are set_count ("count" a number or uniform, "add") and copy_nbt from "source" block_entity
 * ("ops" that replace, on dotted paths). Numbers may also be constant or binomial.
 * After a roll, the loaded global loot modifiers are applied in order.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(new ResourceLocation("empty"), List.of(), List.of());

    private final ResourceLocation id;
    private final List<Pool> pools;
    private final List<Fn> functions;

    private LootTable(ResourceLocation id, List<Pool> pools, List<Fn> functions) {
        this.id = id;
        this.pools = pools;
        this.functions = functions;
    }

    /** The items of one roll, after the global loot modifiers. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        LootDataManager data = params.getLevel().m_7654_().m_278653_();
        LootContext ctx = new LootContext(params, params.getLevel().m_213780_(), data, id);
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        roll(ctx, out::add);
        for (IGlobalLootModifier m : data.getModifiers()) out = m.apply(out, ctx);
        return out;
    }

    /** Rolls the pools into the sink: stacks over their item's limit are split, empty ones left out. */
    void roll(LootContext ctx, Consumer<ItemStack> sink) {
        Consumer<ItemStack> split = s -> { while (!s.m_41619_()) sink.accept(s.m_41620_(Math.max(1, s.m_41741_()))); };
        for (Pool p : pools) p.roll(ctx, s -> split.accept(Fn.applyAll(functions, s, ctx)));
    }

    public static LootTable fromJson(ResourceLocation id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement p : json.getAsJsonArray("pools")) pools.add(new Pool(p.getAsJsonObject()));
        return new LootTable(id, List.copyOf(pools), Fn.list(json));
    }

    static LootItemCondition[] conds(JsonObject o) {
        return o.has("conditions") ? LootItemCondition.arrayFromJson(o.get("conditions")) : new LootItemCondition[0];
    }

    static String strip(String t) { return t.startsWith("minecraft:") ? t.substring(10) : t; }

    /** A number: fixed, uniform between min and max (whole numbers equally likely), or binomial. */
    private interface Num {
        int get(LootContext ctx);

        static Num of(JsonElement e) {
            if (e.isJsonPrimitive()) { int v = e.getAsInt(); return ctx -> v; }
            JsonObject o = e.getAsJsonObject();
            String t = o.has("type") ? strip(o.get("type").getAsString()) : "uniform";
            // Minecraft also has score number providers, which this stub refuses.
            switch (t) {
                case "constant" -> { int v = o.get("value").getAsInt(); return ctx -> v; }
                case "uniform" -> {
                    int min = Math.round(o.get("min").getAsFloat()), max = Math.round(o.get("max").getAsFloat());
                    return ctx -> max <= min ? min : min + ctx.m_230907_().m_188503_(max - min + 1);
                }
                case "binomial" -> {
                    int n = o.get("n").getAsInt();
                    float p = o.get("p").getAsFloat();
                    return ctx -> { int k = 0; for (int i = 0; i < n; i++) if (ctx.m_230907_().m_188501_() < p) k++; return k; };
                }
                default -> throw new JsonParseException("Number type " + t + " is not read by the stand-in");
            }
        }
    }

    /** A loot function: set_count or copy_nbt. */
    private record Fn(LootItemCondition[] conditions, BiConsumer<ItemStack, LootContext> apply) {
        static List<Fn> list(JsonObject o) {
            List<Fn> l = new ArrayList<>();
            if (o.has("functions")) for (JsonElement e : o.getAsJsonArray("functions")) {
                JsonObject f = e.getAsJsonObject();
                String t = strip(f.get("function").getAsString());
                // Minecraft has many more loot functions, such as explosion_decay and set_nbt, and
                // each of them throws here.
                l.add(new Fn(conds(f), switch (t) {
                    case "set_count" -> setCount(Num.of(f.get("count")), f.has("add") && f.get("add").getAsBoolean());
                    case "copy_nbt" -> copyNbt(f);
                    default -> throw new JsonParseException("Loot function " + t + " is not read by the stand-in");
                }));
            }
            return List.copyOf(l);
        }

        static BiConsumer<ItemStack, LootContext> setCount(Num count, boolean add) {
            return (s, ctx) -> s.m_41764_((add ? s.m_41613_() : 0) + count.get(ctx));
        }

        /** Copies each op's source path in the broken block entity's saved data to its target path in the stack's tag. */
        static BiConsumer<ItemStack, LootContext> copyNbt(JsonObject f) {
            if (!f.get("source").getAsString().equals("block_entity"))
                throw new JsonParseException("copy_nbt source " + f.get("source") + " is not read by the stand-in");
            List<String[]> ops = new ArrayList<>();
            for (JsonElement e : f.getAsJsonArray("ops")) {
                JsonObject op = e.getAsJsonObject();
                // Minecraft also has append and merge ops, the sources this, killer and
                // killer_player, and paths in its command path syntax; here only replace from the
                // block entity works, on dotted compound keys.
                if (!op.get("op").getAsString().equals("replace"))
                    throw new JsonParseException("copy_nbt op " + op.get("op") + " is not read by the stand-in");
                ops.add(new String[] {op.get("source").getAsString(), op.get("target").getAsString()});
            }
            return (s, ctx) -> {
                BlockEntity be = ctx.m_78953_(LootContextParams.f_81462_);
                if (be == null) return;
                CompoundTag data = be.m_187482_();
                for (String[] op : ops) {
                    String[] from = op[0].split("\\."), to = op[1].split("\\.");
                    CompoundTag in = data;
                    for (int i = 0; i < from.length - 1; i++) in = in.m_128469_(from[i]);
                    if (!in.m_128441_(from[from.length - 1])) continue;
                    CompoundTag out = s.m_41784_();
                    for (int i = 0; i < to.length - 1; i++)
                        out = out.m_128425_(to[i], 10) ? out.m_128469_(to[i]) : (CompoundTag) out.m_128365_(to[i], new CompoundTag());
                    in.copyTo(from[from.length - 1], out, to[to.length - 1]);
                }
            };
        }

        static ItemStack applyAll(List<Fn> fns, ItemStack s, LootContext ctx) {
            for (Fn f : fns) if (LootItemCondition.all(f.conditions, ctx)) f.apply.accept(s, ctx);
            return s;
        }
    }

    /** One way an entry can come out, with its weight. */
    private record Choice(int weight, Consumer<Consumer<ItemStack>> gen) {}

    private record Entry(String type, ResourceLocation name, boolean expand, int weight, LootItemCondition[] conditions, List<Fn> functions) {
        Entry(JsonObject o) {
            // A quality key is not read, so weights never change with luck as they do in
            // Minecraft.
            this(strip(o.get("type").getAsString()), o.has("name") ? new ResourceLocation(o.get("name").getAsString()) : null,
                    o.has("expand") && o.get("expand").getAsBoolean(), o.has("weight") ? o.get("weight").getAsInt() : 1,
                    conds(o), Fn.list(o));
            // Minecraft also reads alternatives, group, sequence and dynamic entries; those throw
            // here.
            switch (type) {
                case "item" -> { if (!ForgeRegistries.ITEMS.containsKey(name)) throw new JsonParseException("Unknown item " + name); }
                case "tag", "loot_table" -> { if (name == null) throw new JsonParseException("Missing name"); }
                case "empty" -> {}
                default -> throw new JsonParseException("Loot entry type " + type + " is not read by the stand-in");
            }
        }

        void expand(LootContext ctx, List<Choice> out) {
            switch (type) {
                case "item" -> out.add(new Choice(weight, sink -> sink.accept(made(new ItemStack(ForgeRegistries.ITEMS.getValue(name)), ctx))));
                case "tag" -> {
                    List<Item> members = List.copyOf(((ForgeRegistry<Item>) ForgeRegistries.ITEMS).tag(name));
                    if (expand) for (Item i : members) out.add(new Choice(weight, sink -> sink.accept(made(new ItemStack(i), ctx))));
                    else out.add(new Choice(weight, sink -> { for (Item i : members) sink.accept(made(new ItemStack(i), ctx)); }));
                }
                case "loot_table" -> out.add(new Choice(weight, sink ->
                        ctx.getLootData().m_278676_(name).roll(ctx, s -> sink.accept(made(s, ctx)))));
                default -> out.add(new Choice(weight, sink -> {}));
            }
        }

        private ItemStack made(ItemStack s, LootContext ctx) { return Fn.applyAll(functions, s, ctx); }
    }

    private record Pool(LootItemCondition[] conditions, Num rolls, List<Entry> entries, List<Fn> functions) {
        /**
         * A bonus_rolls key is not read, unlike Minecraft, which adds rolls for luck.
         */
        Pool(JsonObject o) { this(conds(o), Num.of(o.get("rolls")), entries(o), Fn.list(o)); }

        static List<Entry> entries(JsonObject o) {
            List<Entry> l = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("entries")) l.add(new Entry(e.getAsJsonObject()));
            return List.copyOf(l);
        }

        void roll(LootContext ctx, Consumer<ItemStack> sink) {
            if (!LootItemCondition.all(conditions, ctx)) return;
            for (int n = rolls.get(ctx); n > 0; n--) {
                List<Choice> choices = new ArrayList<>();
                for (Entry e : entries) if (LootItemCondition.all(e.conditions, ctx)) e.expand(ctx, choices);
                int total = 0;
                for (Choice c : choices) total += Math.max(0, c.weight);
                if (total <= 0) continue;
                // Minecraft takes the only choice without a random draw; this stub always draws,
                // so later rolls see a different random sequence.
                int r = ctx.m_230907_().m_188503_(total);
                for (Choice c : choices) {
                    if ((r -= Math.max(0, c.weight)) >= 0) continue;
                    c.gen.accept(s -> sink.accept(Fn.applyAll(functions, s, ctx)));
                    break;
                }
            }
        }
    }
}
