/*
 * Bridges this mod to the optional spoilage mod through reflection and item-stack NBT alone, so
 * nothing here links against that mod's classes. Expiry is an absolute game tick stored under
 * SPOIL_AT. postpone and slowdown push that tick later, and applySalt stretches the remaining time
 * once per stack, guarded by a second tag. At server start applyDriedShelfLives writes into the
 * spoilage mod's static per-item days map, grain entries first and then dried items derived from
 * DRIED_FROM, which must be filled before that call.
 */
package com.elvivan.forge.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class SpoilageCompat {
    private SpoilageCompat() {}
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String SPOIL_AT = "SpoilAt";
    /**
     * Ticks per in-game day; shelf lives given in days are multiplied by this to become tick
     * offsets.
     */
    public static final long DAY = 24000L;
    public static final float SHELF_MULT = 1.5f;
    public static final float VESSEL_MULT = 2.0f;
    // salting doubles a food's shelf life
    public static final float SALT_MULT = 2.0f;
    // dried foods last 3x their fresh item
    public static final float DRIED_MULT = 3.0f;

    /**
     * Tag key marking a stack as salted; applySalt does nothing unless the tag's check on this key
     * returns true.
     */
    public static final String SALTED = "srmforge_salted";
    /**
     * Set once salting has been applied, so the repeated calls from the player tick don't keep
     * doubling the expiry.
     */
    private static final String SALT_DONE = "srmforge_salt_done";

    /**
     * Maps a dried item's id to the id of the fresh item whose shelf life it is based on; it is
     * empty here, so entries must be added before applyDriedShelfLives reads it.
     */
    public static final Map<ResourceLocation, ResourceLocation> DRIED_FROM = new LinkedHashMap<>();

    /**
     * Checked first by the other entry points, so reflective lookups only run when ModList exists
     * and reports the spoilage mod.
     */
    public static boolean loaded() {
        return ModList.get() != null && ModList.get().isLoaded("spoilage");
    }

    /**
     * Cached reflective handle; lookedUp makes the Class.forName lookup happen once, so after a
     * failed lookup shelfDays keeps returning -1 without retrying.
     */
    private static Method shelfLifeDays;
    private static boolean lookedUp;

    /**
     * Returns the spoilage mod's shelf life in days, or -1 when the mod is absent, the stack's
     * m_41619_ check is true, the method can't be found, or the call throws.
     */
    public static int shelfDays(ItemStack stack) {
        if (!loaded() || stack.m_41619_()) return -1;
        try {
            if (!lookedUp) {
                lookedUp = true;
                shelfLifeDays = Class.forName("dev.spoilage.Spoilage")
                        .getMethod("shelfLifeDays", ItemStack.class);
            }
            // The null receiver means the looked-up method is called as a static method; the cast
            // unboxes its Integer result.
            return shelfLifeDays == null ? -1 : (int) shelfLifeDays.invoke(null, stack);
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Gives -1 when the stack has no tag or no SPOIL_AT entry; applySalt uses -1 to mean no expiry
     * is tracked yet.
     */
    public static long expiry(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(SPOIL_AT) ? tag.m_128454_(SPOIL_AT) : -1L;
    }

    /**
     * Zero or negative ticks and stacks without SPOIL_AT are left untouched, so this never creates
     * an expiry.
     */
    public static void postpone(ItemStack stack, long ticks) {
        CompoundTag tag = stack.m_41783_();
        if (ticks > 0 && tag != null && tag.m_128441_(SPOIL_AT))
            tag.m_128356_(SPOIL_AT, tag.m_128454_(SPOIL_AT) + ticks);
    }

    /**
     * Returns how many ticks to add back to the expiry so that spoiling runs at 1/mult speed: 1000
     * elapsed ticks at 2.0 gives round(1000 * 0.5) = 500, at 1.5 gives 333, and a mult of 1 or
     * less gives 0.
     */
    public static long slowdown(long elapsed, float mult) {
        return mult <= 1f ? 0L : Math.round(elapsed * (1.0 - 1.0 / mult));
    }

    public static boolean isSalted(ItemStack stack) {
        return stack.m_41783_() != null && stack.m_41783_().m_128471_(SALTED);
    }

    /**
     * With an expiry, the time left is scaled: 1000 ticks left becomes now + 2000, and a past-due
     * stack clamps to 0 and stays at now. Without one, an expiry is seeded from the mod's days: 4
     * days gives now + 4 * 24000 * 2 = now + 192000. If neither source exists, SALT_DONE stays
     * unset so a later call can retry.
     */
    public static void applySalt(ItemStack stack, long now) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128471_(SALTED) || tag.m_128471_(SALT_DONE)) return;
        long exp = expiry(stack);
        if (exp >= 0) {
            long left = Math.max(0, exp - now);
            tag.m_128356_(SPOIL_AT, now + Math.round(left * SALT_MULT));
        } else {
            int days = shelfDays(stack);
            if (days <= 0) return;
            tag.m_128356_(SPOIL_AT, now + Math.round(days * DAY * SALT_MULT));
        }
        tag.m_128379_(SALT_DONE, true);
    }

    /**
     * Shelf lives in years, converted with YEAR_DAYS: wheat gets round(0.5 * 96) = 48 days, grain
     * 173 and flour 230.
     */
    public static final Map<ResourceLocation, Double> GRAIN_YEARS = Map.of(
            new ResourceLocation("minecraft", "wheat"),    0.5,
            new ResourceLocation("srmforge", "grain"),     1.8,
            new ResourceLocation("srmforge", "flour"),     2.4);
    public static final int YEAR_DAYS = 96;

    /**
     * Overwrites entries in the spoilage mod's private static DAYS map. Ids that resolve to null
     * are skipped, and any reflection or cast failure is logged as a warning while puts already
     * made stay in place.
     */
    public static void applyGrainShelfLives() {
        if (!loaded()) return;
        try {
            Field f = Class.forName("dev.spoilage.ShelfLifeConfig").getDeclaredField("DAYS");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Item, Integer> days = (Map<Item, Integer>) f.get(null);
            for (Map.Entry<ResourceLocation, Double> e : GRAIN_YEARS.entrySet()) {
                Item item = ForgeRegistries.ITEMS.getValue(e.getKey());
                if (item == null) continue;
                days.put(item, (int) Math.round(e.getValue() * YEAR_DAYS));
            }
            LOGGER.info("[SRM Forge] Grain shelf lives set (wheat / grain / flour)");
        } catch (Throwable t) {
            LOGGER.warn("[SRM Forge] Couldn't set grain shelf lives in Spoilage: {}", t.toString());
        }
    }

    /**
     * Runs the grain pass first, so grain entries are already in DAYS when dried items look up
     * their fresh base. A fresh base of 10 days gives the dried item round(10 * 3) = 30. A pair is
     * skipped when either id resolves to null or the fresh item has no positive entry, and n
     * counts only pairs written.
     */
    public static void applyDriedShelfLives() {
        applyGrainShelfLives();
        if (!loaded()) return;
        try {
            Field f = Class.forName("dev.spoilage.ShelfLifeConfig").getDeclaredField("DAYS");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Item, Integer> days = (Map<Item, Integer>) f.get(null);
            int n = 0;
            for (Map.Entry<ResourceLocation, ResourceLocation> e : DRIED_FROM.entrySet()) {
                Item dried = ForgeRegistries.ITEMS.getValue(e.getKey());
                Item fresh = ForgeRegistries.ITEMS.getValue(e.getValue());
                Integer base = fresh == null ? null : days.get(fresh);
                if (dried == null || base == null || base <= 0) continue;
                days.put(dried, Math.round(base * DRIED_MULT));
                n++;
            }
            LOGGER.info("[SRM Forge] Gave {} dried foods {}x their fresh shelf life", n, DRIED_MULT);
        } catch (Throwable t) {
            LOGGER.warn("[SRM Forge] Couldn't set dried food shelf lives in Spoilage: {}", t.toString());
        }
    }
}
