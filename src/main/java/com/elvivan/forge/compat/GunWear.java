package com.elvivan.forge.compat;

import com.mojang.logging.LogUtils;
import com.elvivan.forge.SrmForgeConfig;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

import org.slf4j.Logger;

/**
 * Weapon wear, jamming and repair for TaCZ guns. There is no durability bar, but guns wear
 * out over use. Firing adds shots. The closer a gun is to worn out, the more it jams, and at full wear
 * it won't fire at all until you repair it with a Gun Repair Kit.
 *
 * Everything here is reflective and event-driven, so it compiles and loads without TaCZ present - with
 * TaCZ installed, a {@code GunShootEvent} listener cancels firing for jams and full wear.
 */
public final class GunWear {

    private GunWear() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /** NBT keys on the gun stack. */
    public static final String WEAR = "SrmWear";
    /**
     * Stamped on the stack the first time wear is added, so a gun keeps the lifespan it started
     * with even if the config changes later.
     */
    public static final String MAX = "SrmMaxWear";

    private static Method shootStack, shootSide, shootShooter, fireStack, fireSide;
    /**
     * Max shots per gun id. Nothing here clears it, so config edits only reach uncached ids.
     */
    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void init() {
        // All lookups come before any addListener call, so a missing TaCZ class or method
        // registers nothing.
        try {
            Class shoot = Class.forName("com.tacz.guns.api.event.common.GunShootEvent");
            Class fire = Class.forName("com.tacz.guns.api.event.common.GunFireEvent");
            shootStack = shoot.getMethod("getGunItemStack");
            shootSide = shoot.getMethod("getLogicalSide");
            shootShooter = shoot.getMethod("getShooter");
            fireStack = fire.getMethod("getGunItemStack");
            fireSide = fire.getMethod("getLogicalSide");

            // GunShootEvent is gated (cancelled) for jams and full wear; GunFireEvent is observed
            // last, only to count a successful shot.
            MinecraftForge.EVENT_BUS.addListener(EventPriority.LOW, false, shoot, GunWear::onShoot);
            // The false argument keeps cancelled events from being delivered, so a shot cancelled
            // here or elsewhere is not counted again as a fire.
            MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, fire, GunWear::onFire);
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ItemTooltipEvent.class, GunWear::onTooltip);
            LOGGER.info("[SRM Forge] gun wear active");
        } catch (Throwable t) {
            LOGGER.warn("[SRM Forge] gun wear disabled - couldn't hook into TaCZ: {}", t.toString());
        }
    }

    /** Gate a shot before it fires: block it (cancel) if the gun is worn out or jams. */
    private static void onShoot(Event e) {
        if (!SrmForgeConfig.GUN_WEAR.get()) return;
        try {
            ItemStack gs = (ItemStack) shootStack.invoke(e);
            if (!isGun(gs)) return;
            int max = maxShots(gs);
            int wear = wear(gs);
            // The side is compared by its string form. Only the server changes wear or sends
            // messages and sounds.
            boolean server = "SERVER".equals(String.valueOf(shootSide.invoke(e)));
            LivingEntity shooter = (LivingEntity) shootShooter.invoke(e);

            if (wear >= max) {
                e.setCanceled(true);
                if (server && shooter instanceof Player p) {
                    p.m_5661_(Component.m_237113_(
                            "This gun is worn out - repair it with a Gun Repair Kit")
                            .m_130940_(ChatFormatting.RED), true);
                    p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11797_,
                            SoundSource.PLAYERS, 0.6f, 1.4f);
                }
                return;
            }

            // Example: max 500, wear 400 gives cond 0.2. With JAM_START 0.3 and JAM_MAX 0.5,
            // chance = 0.5 * (1 - 0.2/0.3) ≈ 0.167. The chance rises linearly from 0 at cond =
            // start to JAM_MAX at cond = 0.
            double cond = 1.0 - (double) wear / max;
            double start = SrmForgeConfig.JAM_START.get();
            // The start > 0 check keeps cond / start from dividing by zero. A start of 0 turns
            // jamming off.
            if (cond < start && start > 0) {
                double chance = SrmForgeConfig.JAM_MAX.get() * (1.0 - cond / start);
                // Deterministic per shot (gun + wear step), so it's identical client/server.
                long seed = (gunId(gs).hashCode() * 31L + wear) * 0x9E3779B97F4A7C15L;
                // Keeps 24 bits of the mixed seed and divides by 2^24, giving a roll in [0, 1).
                double roll = (double) ((seed >>> 11) & 0xFFFFFFL) / 0x1000000L;
                if (roll < chance) {
                    e.setCanceled(true);
                    if (server) {
                        // This also moves the seed along. Without it, a gun that jams at some wear
                        // would roll the same jam on every retry.
                        addWear(gs, 1, max); // a jam still counts as wear
                        if (shooter instanceof Player p) {
                            p.m_5661_(Component.m_237113_(
                                    "Jammed! (" + Math.round(cond * 100) + "% condition)")
                                    .m_130940_(ChatFormatting.GOLD), true);
                            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11797_,
                                    SoundSource.PLAYERS, 0.6f, 0.9f);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /** Count a successful shot's wear (server-side only). */
    private static void onFire(Event e) {
        if (!SrmForgeConfig.GUN_WEAR.get()) return;
        try {
            // Wear from successful shots is added on the server side only.
            if (!"SERVER".equals(String.valueOf(fireSide.invoke(e)))) return;
            ItemStack gs = (ItemStack) fireStack.invoke(e);
            if (!isGun(gs)) return;
            addWear(gs, 1, maxShots(gs));
        } catch (Throwable ignored) {
        }
    }

    /** Gun tooltip: current condition and warnings. */
    private static void onTooltip(ItemTooltipEvent e) {
        if (!SrmForgeConfig.GUN_WEAR.get()) return;
        ItemStack gs = e.getItemStack();
        if (!isGun(gs)) return;
        int max = maxShots(gs);
        int left = Math.max(0, max - wear(gs));
        // maxShots never returns less than 1, so this division is safe.
        double cond = (double) left / max;
        // Green above 50%, yellow down to JAM_START, red at or below it, which matches where jams
        // can start.
        ChatFormatting colour = cond > 0.5 ? ChatFormatting.GREEN
                : cond > SrmForgeConfig.JAM_START.get() ? ChatFormatting.YELLOW : ChatFormatting.RED;
        e.getToolTip().add(Component.m_237113_(
                "Condition: " + Math.round(cond * 100) + "% (" + left + " / " + max + " shots)")
                .m_130940_(colour));
        if (left == 0) {
            e.getToolTip().add(Component.m_237113_("Worn out - repair with a Gun Repair Kit")
                    .m_130940_(ChatFormatting.RED));
        } else if (cond < SrmForgeConfig.JAM_START.get()) {
            e.getToolTip().add(Component.m_237113_("May jam").m_130940_(ChatFormatting.GOLD));
        }
    }

    // --- Gun data helpers ------------------------------------------------------------------------

    /** True for a TaCZ gun stack (has a "GunId" in its NBT). */
    public static boolean isGun(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41782_()
                && stack.m_41783_().m_128441_("GunId");
    }

    public static String gunId(ItemStack gs) {
        // The caller must have checked isGun first, or the tag may be missing.
        return gs.m_41783_().m_128461_("GunId");
    }

    /** Current wear count on a gun stack. */
    public static int wear(ItemStack gs) {
        return gs.m_41782_() ? gs.m_41783_().m_128451_(WEAR) : 0;
    }

    /** Add {@code n} to a gun's wear, clamped to {@code max}, and stamp the max it wears against. */
    private static void addWear(ItemStack gs, int n, int max) {
        CompoundTag tag = gs.m_41784_();
        // Keeps wear within 0..max, so onShoot's wear >= max check marks full wear.
        tag.m_128405_(WEAR, Mth.m_14045_(tag.m_128451_(WEAR) + n, 0, max));
        tag.m_128405_(MAX, max);
    }

    /** Remove a {@code fraction} of a gun's max wear (a repair kit). Returns whether anything changed. */
    public static boolean repair(ItemStack gs, double fraction) {
        if (!isGun(gs)) return false;
        int max = maxShots(gs);
        int wear = wear(gs);
        // Returns false for an unworn gun, so the caller can tell the kit did nothing.
        if (wear <= 0) return false;
        // Rounded up, so any positive fraction removes at least one. Example: max 500 at 0.25
        // removes 125, and 0.001 still removes 1.
        int remove = (int) Math.ceil(max * fraction);
        gs.m_41784_().m_128405_(WEAR, Math.max(0, wear - remove));
        return true;
    }

    /** Resolve a gun's max wear from the lifespan table (or fall back by weapon class). */
    public static int maxShots(ItemStack gs) {
        // A stamped max wins over the cache and config.
        if (gs.m_41783_().m_128451_(MAX) > 0) return gs.m_41783_().m_128451_(MAX);
        String id = gunId(gs);
        Integer cached = CACHE.get(id);
        if (cached != null) return cached;
        int max = computeMax(id);
        // Not cached, so a non-positive result is computed again on the next call.
        if (max <= 0) return 500;
        CACHE.put(id, max);
        return max;
    }

    private static int computeMax(String gunId) {
        for (String entry : SrmForgeConfig.GUN_SHOTS.get()) {
            String[] kv = entry.split("=");
            // An exact per-gun GUN_SHOTS entry wins, floored at 1. Entries with a bad number or
            // more than one '=' are skipped.
            if (kv.length == 2 && kv[0].trim().equals(gunId)) {
                try {
                    return Math.max(1, Integer.parseInt(kv[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        String type = "default";
        float damage = -1;
        float[] dmgRange = null;
        try {
            Object index = index(gunId);
            if (index != null) {
                type = String.valueOf(index.getClass().getMethod("getType").invoke(index)).toLowerCase();
                damage = damage(index);
                dmgRange = damageRange(type);
            }
        } catch (Throwable ignored) {
        }
        int[] range = classRange(type);
        if (range == null) range = classRange("default");
        if (range == null) range = new int[]{400, 800};
        // Fraction of the weapon's relative damage within its class: low damage -> more shots.
        double frac;
        // Needs a class damage range of positive width. A single gun or equal damages falls
        // through to the hash spread.
        if (damage >= 0 && dmgRange != null && dmgRange[1] > dmgRange[0]) {
            frac = (damage - dmgRange[0]) / (dmgRange[1] - dmgRange[0]);
        } else {
            frac = Math.abs(gunId.hashCode()) % 1000 / 999.0; // stable per-gun spread
        }
        // The strongest gun gets range[0] and the weakest range[1]. Example: range 400..800 with
        // frac 0.25 gives 800 - 100 = 700.
        return (int) Math.round(range[1] - frac * (range[1] - range[0]));
    }

    /** Parse a class range like {@code "handgun=400,550"} from the config. */
    private static int[] classRange(String type) {
        for (String entry : SrmForgeConfig.GUN_CLASS_SHOTS.get()) {
            String[] kv = entry.split("=");
            if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(type)) continue;
            String[] mm = kv[1].split(",");
            try {
                int lo = Integer.parseInt(mm[0].trim());
                // Uses the first and last comma parts, so "400" alone gives 400..400, and reversed
                // bounds are swapped.
                int hi = Integer.parseInt(mm[mm.length - 1].trim());
                return new int[]{Math.min(lo, hi), Math.max(lo, hi)};
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    // --- TaCZ reflection -------------------------------------------------------------------------

    private static Object index(String gunId) throws Exception {
        Class<?> api = Class.forName("com.tacz.guns.api.TimelessAPI");
        Optional<?> opt = (Optional<?>) api.getMethod("getCommonGunIndex", ResourceLocation.class)
                .invoke(null, new ResourceLocation(gunId));
        // An unknown gun id gives null. An id that isn't a valid ResourceLocation throws, and
        // computeMax catches that.
        return opt.orElse(null);
    }

    private static float damage(Object index) throws Exception {
        Object bullet = index.getClass().getMethod("getBulletData").invoke(index);
        return ((Number) bullet.getClass().getMethod("getDamageAmount").invoke(bullet)).floatValue();
    }

    /** {min, max} bullet damage across all guns of a class - the weapon's relative-quality scale. */
    private static float[] damageRange(String type) throws Exception {
        Class<?> api = Class.forName("com.tacz.guns.api.TimelessAPI");
        Set<?> all = (Set<?>) api.getMethod("getAllCommonGunIndex").invoke(null);
        // -Float.MAX_VALUE, not Float.MIN_VALUE, because MIN_VALUE is the smallest positive float.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Object entry : all) {
            Object index = ((Map.Entry<?, ?>) entry).getValue();
            String t = String.valueOf(index.getClass().getMethod("getType").invoke(index)).toLowerCase();
            if (!t.equals(type)) continue;
            float d = damage(index);
            min = Math.min(min, d);
            max = Math.max(max, d);
        }
        // With no guns of this type, min stays above max, so the result is null.
        return min <= max ? new float[]{min, max} : null;
    }
}
