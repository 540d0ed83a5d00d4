package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

/** Stand-in for Minecraft (not the real API): translation look-ups through {@link Language}. */
public class I18n {
    /** Whether the key has a translation. */
    public static boolean m_118936_(String key) { return Language.has(key); }

    /** The translation (or the key), formatted with the arguments. */
    public static String m_118938_(String key, Object... args) {
        String text = Language.get(key);
        if (args.length == 0) return text;
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
