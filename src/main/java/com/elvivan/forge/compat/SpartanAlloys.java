package com.elvivan.forge.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

import org.slf4j.Logger;

/**
 * Spartan Weaponry weapons made of SRM alloys. All Spartan Weaponry classes are reached through
 * reflection; if that fails, a plain item is returned instead.
 */
public final class SpartanAlloys {

    private SpartanAlloys() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Keyed by alloy alone, so the tier from the first call is reused by later calls for the same
     * alloy.
     */
    private static final Map<String, Object> MATERIALS = new HashMap<>();

    /** The Spartan weapon {@code weapon} (e.g. {@code "short_sword"}) made of {@code alloy} at {@code tier}. */
    public static Item create(String weapon, String alloy, Tier tier) {
        try {
            Object mat = material(alloy, tier);
            // Spartan's API factories are camelCase: weapon "short_sword" -> "createShortSword".
            StringBuilder name = new StringBuilder("create");
            for (String part : weapon.split("_")) {
                // Each '_'-separated part must be non-empty. An empty part throws here and yields
                // the fallback item.
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> api = Class.forName("com.oblivioussp.spartanweaponry.api.SpartanWeaponryAPI");
            Class<?> wm = Class.forName("com.oblivioussp.spartanweaponry.api.WeaponMaterial");
            Method factory = api.getMethod(name.toString(), wm);
            return (Item) factory.invoke(null, mat);
        } catch (Throwable t) {
            LOGGER.error("[SRM Forge] couldn't create Spartan {} {}: {}", alloy, weapon, t.toString());
            // The fallback keeps the item registrable, but it has none of Spartan's weapon
            // behaviour.
            return new Item(new Item.Properties().m_41503_(300));
        }
    }

    /** A cached {@code WeaponMaterial} for {@code alloy} at {@code tier}. */
    private static synchronized Object material(String alloy, Tier tier) throws Exception {
        Object cached = MATERIALS.get(alloy);
        if (cached != null) return cached;

        Class<?> wmClass = Class.forName("com.oblivioussp.spartanweaponry.api.WeaponMaterial");
        // Weapon traits: reuse Spartan's bronze trait tag.
        Class<?> traits = Class.forName("com.oblivioussp.spartanweaponry.api.tags.ModWeaponTraitTags");
        Object modifiers = traits.getField("BRONZE").get(null);

        // Repair items: the forge ingot tag.
        TagKey<Item> repair = TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("forge", "ingots/" + alloy.toLowerCase(Locale.ROOT)));

        Constructor<?> ctor = wmClass.getConstructor(
                String.class, String.class, Tier.class, TagKey.class, TagKey.class);
        Object mat = ctor.newInstance(alloy, "srmforge", tier, repair, modifiers);
        // A material is cached only after it is built, so a failed build is tried again on the
        // next call.
        MATERIALS.put(alloy, mat);
        return mat;
    }
}
