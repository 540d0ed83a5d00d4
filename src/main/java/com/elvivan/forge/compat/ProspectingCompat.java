package com.elvivan.forge.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * So SRM ores show up when you prospect with Prospecting Picks. We add our ores to Prospecting
 * Picks' own ore list in memory, at server start.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class ProspectingCompat {

    private ProspectingCompat() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Prospecting Picks ore entries for the SRM ores; the part before the first ';' is the ore name. */
    public static final List<String> SRM_ENTRIES = List.of(
            "zinc;raw_zinc;srmforge:zinc_ore;false",
            "lead;raw_lead;srmforge:lead_ore;false",
            "sulfur;sulfur;srmforge:sulfur_ore;false",
            "saltpeter;saltpeter;srmforge:saltpeter_ore;false",
            "salt;salt;srmforge:rock_salt;false",
            "arsenic;realgar;srmforge:realgar_ore;false",
            "bismuth;raw_bismuth;srmforge:bismuthinite_ore;false");

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Without the mod, none of its classes are looked up.
        if (!ModList.get().isLoaded("prospectingpicks")) return;
        try {
            // Config.ORE_STRINGS is a static ForgeConfigSpec.ConfigValue<List<? extends String>>.
            Field field = Class.forName("eig.prospectingpicks.Config").getDeclaredField("ORE_STRINGS");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            ForgeConfigSpec.ConfigValue<List<? extends String>> value = (ForgeConfigSpec.ConfigValue<List<? extends String>>) field.get(null);

            // Copy into a mutable list of Strings.
            List<String> ores = new ArrayList<>();
            // Copied so entries can be removed and added, whatever kind of list the config
            // returned.
            for (String s : value.get()) ores.add(String.valueOf(s));

            boolean changed = false;
            for (String entry : SRM_ENTRIES) {
                // Every SRM entry must contain ';'. Otherwise substring throws and the whole merge
                // is abandoned in the catch.
                int semi = entry.indexOf(';');
                String name = entry.substring(0, semi);
                // An exact match doesn't set changed, so a list that already has every entry is
                // never rewritten.
                if (ores.contains(entry)) continue; // already present - leave it, don't double-add
                // Drop any other entry with the same ore name so the ore is unambiguous.
                ores.removeIf(o -> o.startsWith(name + ";"));
                ores.add(entry);
                changed = true;
            }

            // Nothing is written back unless at least one entry was added.
            if (changed) {
                value.set(ores); // updates Config.ORE_STRINGS in place
                LOGGER.info("[SRM Forge] added SRM ores to Prospecting Picks: {}", SRM_ENTRIES);
            }
        } catch (Throwable t) {
            LOGGER.warn("[SRM Forge] couldn't add SRM ores to Prospecting Picks: {}", t.toString());
        }
    }
}
