package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for Minecraft (not the real API): the en_us translations found on the classpath under
 * assets/<namespace>/lang/ (the mod's and the host's).
 */
public final class Language {
    private static Map<String, String> table;

    private Language() {}

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            for (String ns : new String[] {"minecraft", "srmforge"})
                for (String root : new String[] {"host/assets/", "assets/"}) read(root + ns + "/lang/en_us.json");
        }
        return table;
    }

    private static void read(String path) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    // Values go in as read; Minecraft's loader rewrites %d and %f placeholders to
                    // %s.
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            // Where this throws, Minecraft's default loader logs the error and goes on.
            throw new IllegalStateException("Can't read " + path, e);
        }
    }

    public static boolean has(String key) { return table().containsKey(key); }

    /** The text for the key, or the key itself. */
    public static String get(String key) { return table().getOrDefault(key, key); }
}
