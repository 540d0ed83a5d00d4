package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Stand-in for Minecraft (not the real API): reads members of a JSON object, with defaults. */
public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement need(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new JsonSyntaxException("Missing " + key);
        return e;
    }

    /** The float member, or the default when absent. */
    public static float m_13820_(JsonObject o, String key, float dflt) { return o.has(key) ? need(o, key).getAsFloat() : dflt; }

    /** The int member, or the default when absent. */
    public static int m_13824_(JsonObject o, String key, int dflt) { return o.has(key) ? need(o, key).getAsInt() : dflt; }

    /** The string member, or the default when absent. */
    public static String m_13851_(JsonObject o, String key, String dflt) { return o.has(key) ? need(o, key).getAsString() : dflt; }

    /** The object member; missing or not an object throws. */
    public static JsonObject m_13930_(JsonObject o, String key) {
        JsonElement e = need(o, key);
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be an object");
        return e.getAsJsonObject();
    }

    /** The array member; missing or not an array throws. */
    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = need(o, key);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be an array");
        return e.getAsJsonArray();
    }
}
