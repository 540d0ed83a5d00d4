package com.elvivan.forge.tool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.DigDurabilityEnchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * assembled-tool data, and the part tables:
 *
 * - handles and bindings each have a fixed health.
 * - heads take their health from the tool's own durability, and change the tool's base speed.
 *
 * Any tool that's actually assembled carries a {@link #TAG} compound:
 * head / handle / binding keys and item ids, three part-healths,
 * and sharpness (0-100; powers the attack-damage and speed bonus).
 */
public final class ToolParts {
    private ToolParts() {}

    /** head/handle/binding id, each part's current health, sharpness. */
    public static final String TAG = "SrmTool";

    /** health left on a part item that dropped out of a broken tool. */
    public static final String PART_HP = "SrmPartHp";

    /* --- tables ------------------------------------------------------- */

    public record Part(String key, String name, int hp) {}

    /**
     * Keyed by item id. LinkedHashMap keeps registration order, which is the order items()
     * returns.
     */
    public static final Map<String, Part> HANDLES = new LinkedHashMap<>();
    public static final Map<String, Part> BINDINGS = new LinkedHashMap<>();

    private static void handle(String item, String key, String name, int hp) {
        HANDLES.put(item, new Part(key, name, hp));
    }

    private static void binding(String item, String key, String name, int hp) {
        BINDINGS.put(item, new Part(key, name, hp));
    }

    public record Head(String name, float durability, float speed) {}

    /** durability and speed multipliers, by head key. */
    public static final Map<String, Head> HEADS = Map.of(
            "flint", new Head("Flint", 1.00f, 1.00f),
            "copper", new Head("Copper", 1.00f, 1.00f),
            "arsenic_bronze", new Head("Arsenic Bronze", 0.84f, 1.00f),
            "bismuth_bronze", new Head("Bismuth Bronze", 0.92f, 1.08f),
            "tin_bronze", new Head("Tin Bronze", 1.00f, 1.16f),
            "gold", new Head("Gold", 1.00f, 1.00f),
            "iron", new Head("Iron", 1.00f, 1.00f),
            "steel", new Head("Steel", 1.00f, 1.00f));

    /**
     * head health per point of the tool's own durability, before the head's multiplier.
    */
    public static final float HEAD_TOUGHNESS = 6.0f;

    static {
        // vanilla stick baseline, then the crude/carved/professional handles
        handle("minecraft:stick", "stick", "Stick", 80);
        handle("srmforge:crude_handle", "crude", "Crude Handle", 200);
        handle("srmforge:carved_handle", "carved", "Carved Handle", 450);
        handle("srmforge:professional_handle", "professional", "Professional Handle", 1000);

        // bindings: strings and ropes, then the construction nails.
        binding("notreepunching:plant_string", "plant_string", "Plant String", 60);
        binding("minecraft:string", "string", "String", 100);
        binding("srmforge:rope", "rope", "Rope", 200);
        // Two items share the "rope" key. byKey returns the first one registered, which has the
        // same health, so either rope gives the same result.
        binding("farmersdelight:rope", "rope", "Rope", 200);
        binding("srmforge:copper_nails", "copper_nails", "Copper Construction Nails", 350);
        binding("srmforge:arsenic_bronze_nails", "arsenic_bronze_nails", "Arsenic Bronze Construction Nails", 450);
        binding("srmforge:bismuth_bronze_nails", "bismuth_bronze_nails", "Bismuth Bronze Construction Nails", 550);
        binding("srmforge:tin_bronze_nails", "tin_bronze_nails", "Tin Bronze Construction Nails", 650);
        binding("srmforge:iron_nails", "iron_nails", "Iron Construction Nails", 1000);
        binding("srmforge:steel_nails", "steel_nails", "Steel Construction Nails", 1600);
    }

    /** registry id of the stack's item, or empty if unregistered. */
    private static String id(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? "" : id.toString();
    }

    @Nullable public static Part handleOf(ItemStack stack) {
        return stack.m_41619_() ? null : HANDLES.get(id(stack));
    }

    @Nullable public static Part bindingOf(ItemStack stack) {
        return stack.m_41619_() ? null : BINDINGS.get(id(stack));
    }

    /**
     * Linear scan where the first matching key wins.
     */
    @Nullable private static Part byKey(Map<String, Part> map, String key) {
        for (Part p : map.values())
            if (p.key().equals(key)) return p;
        return null;
    }

    /** registered items of the given part table. */
    public static List<Item> items(Map<String, Part> map) {
        List<Item> out = new ArrayList<>();
        for (String id : map.keySet()) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            if (item != null && item != Items.f_41852_) out.add(item);
        }
        return out;
    }

    /**
     * health a part item had left when its tool broke, or -1 if none is stored.
     */
    public static int partHp(ItemStack stack) {
        // -1 means no stored health, which callers treat as full health.
        return stack.m_41782_() && stack.m_41783_().m_128441_(PART_HP) ? stack.m_41783_().m_128451_(PART_HP) : -1;
    }

    /* --- the assembled state --------------------------------------------
     */

    @Nullable
    public static CompoundTag data(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 10 = compound tag type
        return tag != null && tag.m_128425_(TAG, 10) ? tag.m_128469_(TAG) : null;
    }

    public static boolean isAssembled(ItemStack stack) {
        return data(stack) != null;
    }

    /** brand the tool and seed each part-health from the part items, carrying over any health left on a used part. */
    public static void write(ItemStack tool, String head, Part handle, Part binding, ItemStack headItem, ItemStack handleItem, ItemStack bindingItem) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Head", head);
        t.m_128359_("Handle", handle.key());
        t.m_128359_("Binding", binding.key());
        t.m_128359_("HeadItem", id(headItem));
        t.m_128359_("HandleItem", id(handleItem));
        t.m_128359_("BindingItem", id(bindingItem));
        // Every new assembly starts blunt, whatever the parts' history.
        t.m_128350_("Sharp", 0f);
        tool.m_41784_().m_128365_(TAG, t);
        // The TAG compound must be attached before these calls, because maxHp reads it back
        // through data() and would return 1 for all three parts without it.
        int headMax = maxHp(tool, 0), handleMax = maxHp(tool, 1), bindMax = maxHp(tool, 2);
        int headHp = partHp(headItem), handleHp = partHp(handleItem), bindingHp = partHp(bindingItem);
        // Health carried over from a used part is capped at the new maximum. A stored 500 on a 450
        // handle comes in as 450. A value of -1 means a fresh part at full health.
        t.m_128405_("HeadHp", headHp < 0 ? headMax : Math.min(headHp, headMax));
        t.m_128405_("HandleHp", handleHp < 0 ? handleMax : Math.min(handleHp, handleMax));
        t.m_128405_("BindingHp", bindingHp < 0 ? bindMax : Math.min(bindingHp, bindMax));
        syncBar(tool);
    }

    @Nullable public static Head head(ItemStack stack) {
        CompoundTag t = data(stack);
        return t == null ? null : HEADS.get(t.m_128461_("Head"));
    }

    @Nullable public static Part handle(ItemStack stack) {
        CompoundTag t = data(stack);
        return t == null ? null : byKey(HANDLES, t.m_128461_("Handle"));
    }

    @Nullable public static Part binding(ItemStack stack) {
        CompoundTag t = data(stack);
        return t == null ? null : byKey(BINDINGS, t.m_128461_("Binding"));
    }

    public static final String[] PART_NAMES = {"Head", "Handle", "Binding"};
    private static final String[] HP_KEYS = {"HeadHp", "HandleHp", "BindingHp"};

    /** maximum health of a part (head -> tool durability x toughness x head mult). */
    public static int maxHp(ItemStack tool, int part) {
        CompoundTag t = data(tool);
        // Returns 1 rather than 0 so callers that divide by the maximum never divide by zero.
        if (t == null) return 1;
        return switch (part) {
            case 0 -> { var h = HEADS.get(t.m_128461_("Head"));
                // The head maximum is durability x 6 x the head multiplier. For example, 250 x 6 x
                // 0.84 (arsenic bronze) gives 1260, and the result is never below 1.
                yield Math.max(1, Math.round(tool.m_41776_() * HEAD_TOUGHNESS
                        * (h == null ? 1f : h.durability()))); }
            // The fallbacks of 80 and 60 match the stick and plant string table entries.
            case 1 -> { var p = byKey(HANDLES, t.m_128461_("Handle")); yield p == null ? 80 : p.hp(); }
            default -> { var p = byKey(BINDINGS, t.m_128461_("Binding")); yield p == null ? 60 : p.hp(); }
        };
    }

    /** current health of a part; lazily derived from the tool's damage for older tools. */
    public static int hp(ItemStack tool, int part) {
        CompoundTag t = data(tool);
        if (t == null) return 0;
        // A missing health key is worked out once from the current damage fraction and written
        // into the tag, so even a read call changes the stack. With a max of 1500 and 50 of 250
        // damage used, left is 0.8 and the part gets 1200, never below 1.
        if (!t.m_128441_(HP_KEYS[part])) {
            float left = tool.m_41776_() <= 0 ? 1f : 1f - (float) tool.m_41773_() / tool.m_41776_();
            t.m_128405_(HP_KEYS[part], Math.max(1, Math.round(maxHp(tool, part) * left)));
        }
        return t.m_128451_(HP_KEYS[part]);
    }

    /** the bar shows the most-worn part, so the vanilla durability bar shows the weakest link. */
    private static void syncBar(ItemStack tool) {
        if (!tool.m_41763_()) return;
        float worst = 1f;
        for (int i = 0; i < 3; i++)
            worst = Math.min(worst, (float) hp(tool, i) / maxHp(tool, i));
        int max = tool.m_41776_();
        // Clamped to one below the maximum so wear alone never shows the tool as spent. With a max
        // of 250 and worst at 0.002, round(249.5) is 250, which is held at 249. Only hurt() sets
        // the full value.
        tool.m_41721_(Math.max(0, Math.min(max - 1, Math.round(max * (1f - worst)))));
    }

    /**
     * damage each part by the amount: unbreaking can roll to "save" any given point from damaging the parts.
     * The first part hit to 0 health makes the tool fall apart, dropping the other parts that have health left to the player.
     * Returns null if it isn't the assembled type (caller routes to old behaviour)
     *
     */
    @Nullable
    public static Boolean hurt(ItemStack tool, int amount, RandomSource random, @Nullable ServerPlayer player) {
        CompoundTag t = data(tool);
        if (t == null || !tool.m_41763_()) return null;
        // Tri-state result: null means not assembled, so the caller falls back to old behaviour;
        // false means no part broke; true means the tool fell apart.
        if (amount <= 0) return false;

        if (player != null && player.m_150110_().f_35937_) return false;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, tool);
        int wear = 0;
        // Each point rolls separately against unbreaking. For example, an amount of 3 with two
        // saved rolls gives a wear of 1.
        for (int i = 0; i < amount; i++)
            if (unbreaking <= 0 || !DigDurabilityEnchantment.m_220282_(tool, unbreaking, random))
                wear++;
        if (wear <= 0) return false;

        int broken = -1;
        // All three parts lose the same wear. "broken" records the first part to reach 0, in the
        // order head, handle, binding, and that part is named in the message.
        for (int i = 0; i < 3; i++) {
            int left = hp(tool, i) - wear;
            t.m_128405_(HP_KEYS[i], Math.max(0, left));
            if (left <= 0 && broken < 0) broken = i;
        }
        if (broken < 0) {
            syncBar(tool);
            return false;
        }

        // Without a player, no parts are handed back, but the tool is still marked fully damaged
        // below.
        if (player != null) {
            // Drop the others in at their current health; the broken part, and any other
            // part worn to 0 by the same blow, was consumed by breaking the tool.
            String[] items = {t.m_128461_("HeadItem"), t.m_128461_("HandleItem"), t.m_128461_("BindingItem")};
            for (int i = 0; i < 3; i++) {
                // Parts whose id was empty at assembly are skipped.
                if (i == broken || items[i].isEmpty() || t.m_128451_(HP_KEYS[i]) <= 0) continue;
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(items[i]));
                if (item == null || item == Items.f_41852_) continue;
                ItemStack part = new ItemStack(item);
                int left = t.m_128451_(HP_KEYS[i]);
                // PART_HP is only written on a worn part, so a part still at full health comes out
                // with no stored value, just like a fresh item.
                if (left < maxHp(tool, i)) part.m_41784_().m_128405_(PART_HP, left);
                // If m_36054_ returns false, the part goes through m_36176_ instead.
                if (!player.m_150109_().m_36054_(part)) player.m_36176_(part, false);
            }
            player.m_5661_(Component.m_237113_("The " + PART_NAMES[broken].toLowerCase(Locale.ROOT)
                    + " broke - your " + tool.m_41786_().getString() + " fell apart")
                    .m_130940_(ChatFormatting.RED), true);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8f, 1f);
        }
        tool.m_41721_(tool.m_41776_());
        return true;
    }

    /* --- sharpness ---------------------------------------------------- */

    /**
     * any assembled tool sharpens on a grindstone except blunt and ranged ones
     * (hammers, maces, bows and the like).
     */
    public static boolean sharpenable(ItemStack stack) {
        if (!isAssembled(stack)) return false;
        String path = id(stack);
        // Drops the namespace before matching. Because this is a substring match, any path
        // containing "hammer" also counts as blunt. Without a colon, indexOf gives -1 and the
        // whole id is used.
        path = path.substring(path.indexOf(':') + 1).toLowerCase(Locale.ROOT);
        for (String blunt : new String[]{"hammer", "mace", "quarterstaff", "boomerang", "longbow", "crossbow", "mallet", "prospector"})
            if (path.contains(blunt)) return false;
        return true;
    }

    public static float sharpness(ItemStack stack) {
        CompoundTag t = data(stack);
        return t == null ? 0f : t.m_128457_("Sharp");
    }

    public static void setSharpness(ItemStack stack, float value) {
        CompoundTag t = data(stack);
        if (t == null) return;
        // Every write is clamped to the range 0 to 100.
        t.m_128350_("Sharp", Math.max(0f, Math.min(MAX_SHARP, value)));
    }

    // full sharpness
    public static final float MAX_SHARP = 100f;

    /** damage multiplier from sharpness: 0 at blunt, +25% at full edge. */
    public static float sharpBonus(ItemStack stack) {
        float s = sharpness(stack);
        // Any positive sharpness gives at least 0.01. Sharpness 50 gives 0.13, and 100 gives 0.25.
        return s <= 0f ? 0f : 0.01f + 0.24f * (s / MAX_SHARP);
    }

    /** block-break speed multiplier: head base times a live sharpness term. */
    public static float speedMult(ItemStack stack) {
        CompoundTag t = data(stack);
        if (t == null) return 1f;
        Head h = HEADS.get(t.m_128461_("Head"));
        // Tin bronze at full sharpness gives 1.16 x 1.25 = 1.45.
        return (h == null ? 1f : h.speed()) * (1f + sharpBonus(stack));
    }
}
