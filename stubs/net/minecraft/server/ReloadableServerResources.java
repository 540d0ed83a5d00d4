/*
 * Reads the data JSON straight from the classpath roots in one static, synchronous call, then sets
 * tags, recipes, loot tables and global loot modifiers in that order; Minecraft's own
 * ReloadableServerResources instead loads through a ResourceManager over the selected packs and
 * hands back a CompletableFuture.
 */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): the server's data loading. Reads every JSON file under the
 * classpath roots host/data/ (the stand-in's vanilla and Forge data) and data/ (the mod's), then sets
 * the tags of every registry, the recipes and the loot tables with Forge's global loot modifiers.
 * A mod file replaces a host file of the same id; tag files of the same id merge. Each classpath
 * entry holding a root is a pack of its own, an earlier entry laid over a later one (as a data pack
 * over the mod's data).
 */
public final class ReloadableServerResources {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReloadableServerResources.class);
    /** In load order: a later root replaces an earlier one. */
    private static final String[] ROOTS = {"host/data", "data"};

    private ReloadableServerResources() {}

    public static void load(RecipeManager recipes, LootDataManager loot) {
        List<Map<String, JsonElement>> roots = new ArrayList<>();
        for (String r : ROOTS) roots.addAll(scan(r));
        loadTags(roots);
        recipes.m_44024_(loadRecipes(roots));
        Map<ResourceLocation, LootTable> tables = new HashMap<>();
        byId(roots, "loot_tables").forEach((id, json) -> {
            try { tables.put(id, LootTable.fromJson(id, json.getAsJsonObject())); }
            catch (RuntimeException e) { LOGGER.warn("Skipped loot table {}: {}", id, e.getMessage()); }
        });
        loot.set(tables, loadModifiers(roots));
        LOGGER.info("Loaded {} recipes, {} loot tables, {} global loot modifiers", recipes.m_44051_().size(),
                tables.size(), loot.getModifiers().size());
    }

    /* ===== tags ===== */

    private static void loadTags(List<Map<String, JsonElement>> roots) {
        for (ForgeRegistry<?> reg : List.copyOf(ForgeRegistry.all())) {
            String folder = "/tags/" + reg.tagFolder() + "/";
            Map<ResourceLocation, List<JsonElement>> raw = new LinkedHashMap<>();
            for (Map<String, JsonElement> root : roots)
                root.forEach((path, json) -> {
                    ResourceLocation id = idOf(path, folder);
                    if (id == null) return;
                    JsonObject o = json.getAsJsonObject();
                    List<JsonElement> values = raw.computeIfAbsent(id, k -> new ArrayList<>());
                    if (o.has("replace") && o.get("replace").getAsBoolean()) values.clear();
                    if (o.has("values")) o.getAsJsonArray("values").forEach(values::add);
                });
            setTags(reg, raw);
        }
    }

    private static <T> void setTags(ForgeRegistry<T> reg, Map<ResourceLocation, List<JsonElement>> raw) {
        Map<ResourceLocation, Set<T>> done = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) resolve(reg, raw, id, done, new LinkedHashSet<>());
        reg.setTags(done);
    }

    private static <T> Set<T> resolve(ForgeRegistry<T> reg, Map<ResourceLocation, List<JsonElement>> raw, ResourceLocation id,
                                      Map<ResourceLocation, Set<T>> done, Set<ResourceLocation> visiting) {
        Set<T> out = done.get(id);
        if (out != null) return out;
        if (!visiting.add(id)) { LOGGER.warn("Tag {} includes itself", id); return Set.of(); }
        out = new LinkedHashSet<>();
        for (JsonElement v : raw.get(id)) {
            String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
            if (s.startsWith("#")) {
                ResourceLocation tag = new ResourceLocation(s.substring(1));
                // A "#" reference to a tag no root defines is dropped without a word in this stub,
                // whether or not the entry is marked required: false; vanilla Minecraft reports a
                // missing required reference and does not load that tag.
                if (raw.containsKey(tag)) out.addAll(resolve(reg, raw, tag, done, visiting));
            } else {
                ResourceLocation member = new ResourceLocation(s);
                // An id the registry lacks is likewise skipped silently here, even for a required
                // entry, where vanilla Minecraft would log the missing reference and leave the
                // whole tag out.
                if (reg.containsKey(member)) out.add(reg.getValue(member));
            }
        }
        visiting.remove(id);
        done.put(id, out);
        return out;
    }

    /* ===== recipes ===== */

    private static List<Recipe<?>> loadRecipes(List<Map<String, JsonElement>> roots) {
        // The vanilla types and serializers register themselves when their holders are first used.
        Objects.requireNonNull(RecipeSerializer.f_44077_);
        Objects.requireNonNull(RecipeType.f_44107_);
        List<Recipe<?>> out = new ArrayList<>();
        byId(roots, "recipes").forEach((id, json) -> {
            try {
                JsonObject o = json.getAsJsonObject();
                if (o.has("conditions") && !conditions(o.getAsJsonArray("conditions"))) return;
                RecipeSerializer<?> s = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(o.get("type").getAsString()));
                if (s == null) { LOGGER.debug("Skipped recipe {}: unknown type {}", id, o.get("type")); return; }
                out.add(s.m_6729_(id, o));
            } catch (RuntimeException e) { LOGGER.warn("Skipped recipe {}: {}", id, e.getMessage()); }
        });
        return out;
    }

    /** Forge's recipe conditions: mod_loaded, item_exists, tag_empty (item tags), not, and, or, true, false. */
    private static boolean conditions(Iterable<JsonElement> list) {
        for (JsonElement e : list) if (!condition(e.getAsJsonObject())) return false;
        return true;
    }

    private static boolean condition(JsonObject c) {
        String type = c.get("type").getAsString();
        switch (type) {
            case "forge:true": return true;
            case "forge:false": return false;
            case "forge:mod_loaded": return ModList.get().isLoaded(c.get("modid").getAsString());
            case "forge:item_exists": return ForgeRegistries.ITEMS.containsKey(new ResourceLocation(c.get("item").getAsString()));
            case "forge:tag_empty":
                return ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).tag(TagKey.m_203882_(Registries.f_256913_,
                        new ResourceLocation(c.get("tag").getAsString())).location()).isEmpty();
            case "forge:not": return !condition(c.getAsJsonObject("value"));
            case "forge:and": return conditions(c.getAsJsonArray("values"));
            case "forge:or":
                for (JsonElement v : c.getAsJsonArray("values")) if (condition(v.getAsJsonObject())) return true;
                return false;
            default: throw new IllegalArgumentException("Condition type " + type + " is not read by the stand-in");
        }
    }

    /* ===== global loot modifiers ===== */

    private static List<IGlobalLootModifier> loadModifiers(List<Map<String, JsonElement>> roots) {
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (Map<String, JsonElement> root : roots) {
            JsonElement list = root.get("forge/loot_modifiers/global_loot_modifiers.json");
            if (list == null) continue;
            JsonObject o = list.getAsJsonObject();
            if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
            for (JsonElement e : o.getAsJsonArray("entries")) entries.add(new ResourceLocation(e.getAsString()));
        }
        Map<ResourceLocation, JsonElement> files = byId(roots, "loot_modifiers");
        ForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        List<IGlobalLootModifier> out = new ArrayList<>();
        for (ResourceLocation id : entries) {
            try {
                JsonElement json = files.get(id);
                if (json == null) throw new IllegalArgumentException("no file data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                String type = json.getAsJsonObject().get("type").getAsString();
                Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(type));
                if (codec == null) throw new IllegalArgumentException("unknown type " + type);
                out.add(codec.decode(json));
            } catch (RuntimeException e) { LOGGER.warn("Skipped global loot modifier {}: {}", id, e.getMessage()); }
        }
        return out;
    }

    /* ===== files ===== */

    /** The files of a kind (e.g. "recipes") by id, sorted; a later root replaces an earlier one. */
    private static Map<ResourceLocation, JsonElement> byId(List<Map<String, JsonElement>> roots, String kind) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        for (Map<String, JsonElement> root : roots)
            root.forEach((path, json) -> {
                ResourceLocation id = idOf(path, "/" + kind + "/");
                if (id != null) out.put(id, json);
            });
        return out;
    }

    /** "<ns><folder><path>.json" as ns:path, or null when the file is not in that folder. */
    private static ResourceLocation idOf(String path, String folder) {
        int slash = path.indexOf('/');
        if (slash < 0 || !path.startsWith(folder, slash) || !path.endsWith(".json")) return null;
        return new ResourceLocation(path.substring(0, slash), path.substring(slash + folder.length(), path.length() - 5));
    }

    /** The JSON files under the classpath root by their path below it, one map per entry (directory or jar), last entry first. */
    private static List<Map<String, JsonElement>> scan(String root) {
        List<Map<String, JsonElement>> packs = new ArrayList<>();
        ClassLoader cl = ReloadableServerResources.class.getClassLoader();
        try {
            for (Enumeration<URL> urls = cl.getResources(root); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                Map<String, JsonElement> out = new TreeMap<>();
                packs.add(0, out);
                if (url.getProtocol().equals("file")) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json") && Files.isRegularFile(f))::iterator)
                            try (InputStream in = Files.newInputStream(p)) {
                                read(out, dir.relativize(p).toString().replace('\\', '/'), in);
                            }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        String prefix = root + "/";
                        for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator)
                            if (e.getName().startsWith(prefix) && e.getName().endsWith(".json"))
                                try (InputStream in = jar.getInputStream(e)) {
                                    read(out, e.getName().substring(prefix.length()), in);
                                }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the data under " + root, e);
        }
        return packs;
    }

    private static void read(Map<String, JsonElement> out, String path, InputStream in) throws IOException {
        try {
            out.put(path, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            LOGGER.warn("Skipped {}: {}", path, e.getMessage());
        }
    }
}
