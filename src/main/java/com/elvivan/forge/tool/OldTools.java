package com.elvivan.forge.tool;

import com.mojang.logging.LogUtils;
import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.recipe.AnvilRecipe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** The modular-tool migration:
 *  <ul>
 *    <li>{@link #setModularFrom} / {@link #isModular} — which items are 3-part tools, taken from the
 *        results of {@link ToolAssemblyRecipe} instances;</li>
 *    <li>{@link #isObsolete} — which items are old-tier tools and weapons (wood, stone, gold, diamond,
 *        netherite) that are replaced;</li>
 *    <li>{@link #apply} — the reload hook: refreshes the modular set and removes the crafting recipes of
 *        those tools (when the config toggle is on) and of anvil-forged armour.</li>
 *  </ul> */
public final class OldTools {

    private OldTools() { }

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Result items of the loaded {@link ToolAssemblyRecipe}s. */
    private static volatile Set<Item> modular = Set.of();

    /** Rebuilds the modular set from the given recipes. */
    public static void setModularFrom(Iterable<Recipe<?>> recipes) {
        // The new set is built locally and then published as one immutable copy. Through the
        // volatile field, readers see either the old set or the new one, never a half-filled set.
        Set<Item> found = new HashSet<>();
        for (Recipe<?> r : recipes) {
            // Recipes with an empty result add nothing.
            if (r instanceof ToolAssemblyRecipe t && !t.result().m_41619_()) found.add(t.result().m_41720_());
        }
        modular = Set.copyOf(found);
    }

    public static boolean isModular(Item item) { return modular.contains(item); }

    /** Path prefixes that mark an old-tier item (wood / stone / gold / diamond / netherite). */
    private static final String[] OLD_PREFIXES = {"wooden_", "stone_", "golden_", "gold_", "diamond_", "netherite_"};

    /** True for the old-tier tools and weapons of the covered mods. */
    public static boolean isObsolete(Item item) {
        // This check comes first, so a 3-part tool is kept even if its namespace and tier would
        // match below.
        if (modular.contains(item)) return false; // never touch our 3-part tools
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // Unregistered items (null id) and this mod's own items are never obsolete.
        if (id == null || id.m_135827_().equals("srmforge")) return false;
        String ns = id.m_135827_();
        boolean covered = ns.equals("minecraft") || ns.equals("spartanweaponry")
                || ns.equals("prospectingpicks") || ns.equals("notreepunching")
                || ns.equals("leafscopperbackport");
        // Tiered items of the covered mods on one of the vanilla old tiers, whatever their id.
        if (covered && item instanceof TieredItem ti) {
            Tier t = ti.m_43314_();
            // Tiers are compared by identity, so a mod's own tier object with the same stats does
            // not match here.
            if (t == Tiers.WOOD || t == Tiers.STONE || t == Tiers.GOLD || t == Tiers.DIAMOND || t == Tiers.NETHERITE) return true;
        }
        // Spartan Weaponry and Prospecting Picks items: matched by old-tier path prefix, and only when
        // damageable.
        String path = id.m_135815_().toLowerCase(Locale.ROOT);
        // The prefix fallback covers only these two namespaces. For example, "Diamond_Halberd"
        // lowercases to "diamond_halberd" and matches.
        if (ns.equals("spartanweaponry") || ns.equals("prospectingpicks")) {
            // A non-damageable item keeps its recipes and loot even with an old prefix.
            if (!new ItemStack(item).m_41763_()) return false;
            for (String p : OLD_PREFIXES) if (path.startsWith(p)) return true;
        }
        return false;
    }

    /** True for a modular tool or any obsolete tool. */
    private static boolean isToolOutput(Item item) { return modular.contains(item) || isObsolete(item); }

    /** Reload hook: refresh the modular set, then remove the crafting and stonecutting recipes that output
     *  old tools/weapons (only when the config says so) or anvil-forged armour. ToolAssemblyRecipes are
     *  never removed. */
    public static void apply(MinecraftServer server) {
        RecipeManager rm = server.m_129894_();
        Set<Item> found = new HashSet<>();
        for (Recipe<?> r : rm.m_44051_()) {
            if (r instanceof ToolAssemblyRecipe t && !t.result().m_41619_()) found.add(t.result().m_41720_());
        }
        // This set is refreshed first because isToolOutput and isObsolete below read it.
        modular = Set.copyOf(found);

        boolean removeTools = SrmForgeConfig.REMOVE_OLD_TOOLS.get();

        // Armour forged at an armour anvil station: its other recipes are removed so it stays anvil-only.
        Set<Item> forgedArmor = new HashSet<>();
        for (Recipe<?> r : rm.m_44051_()) {
            // Only results that are ArmorItems from a station whose name contains "armor" count.
            if (r instanceof AnvilRecipe a && a.station().contains("armor")
                    && a.result().m_41720_() instanceof ArmorItem) forgedArmor.add(a.result().m_41720_());
        }

        List<Recipe<?>> keep = new ArrayList<>();
        int removed = 0;
        for (Recipe<?> r : rm.m_44051_()) {
            // Only these two recipe types can be removed; every other type is always kept.
            boolean crafting = r.m_6671_() == RecipeType.f_44107_ || r.m_6671_() == RecipeType.f_44112_;
            ItemStack out;
            // A result lookup that throws counts as empty output, so that recipe is kept.
            try { out = r.m_8043_(server.m_206579_()); } catch (Throwable t) { out = ItemStack.f_41583_; }
            // Armour is dropped even when the tools toggle is off. Null or empty output is never
            // dropped.
            boolean drop = out != null && !out.m_41619_()
                    && ((removeTools && isToolOutput(out.m_41720_())) || forgedArmor.contains(out.m_41720_()));
            // never drop our own ToolAssemblyRecipe replacements
            if (crafting && !(r instanceof ToolAssemblyRecipe) && drop) removed++;
            else keep.add(r);
        }
        // When nothing is removed, the manager is left untouched and nothing is logged.
        if (removed > 0) {
            rm.m_44024_(keep);
            LOGGER.info("[SRM Forge] 3-part tools: {} tools/weapons can be assembled, removed {} old tool/armour recipes ({} armour pieces are anvil-only)", modular.size(), removed, forgedArmor.size());
        }
    }
}
