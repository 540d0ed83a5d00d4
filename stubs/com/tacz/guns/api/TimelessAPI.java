package com.tacz.guns.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for TaCZ (not the real API): the guns of the installed gun packs, by gun id. */
public final class TimelessAPI {
    private static final Map<ResourceLocation, GunIndex> GUNS = new LinkedHashMap<>();

    private TimelessAPI() {}

    public static Optional<GunIndex> getCommonGunIndex(ResourceLocation id) { return Optional.ofNullable(GUNS.get(id)); }

    public static Set<Map.Entry<ResourceLocation, GunIndex>> getAllCommonGunIndex() { return GUNS.entrySet(); }

    /** The host's part: a gun of an installed gun pack, with its class and bullet damage. */
    public static void addGun(ResourceLocation id, String type, float damage) { GUNS.put(id, new GunIndex(type, new BulletData(damage))); }

    /** A gun's class and bullet. */
    public record GunIndex(String getType, BulletData getBulletData) {}

    public record BulletData(float getDamageAmount) {}
}
