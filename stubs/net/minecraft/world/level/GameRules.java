package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft (not the real API): the game rules of a level. */
public class GameRules {
    /** doFireTick. */
    public static final Key<BooleanValue> f_46131_ = new Key<>("true");
    /** doDaylightCycle. */
    public static final Key<BooleanValue> f_46140_ = new Key<>("true");
    /** randomTickSpeed. */
    public static final Key<IntegerValue> f_46143_ = new Key<>("3");

    private final Map<Key<?>, String> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return Boolean.parseBoolean(values.getOrDefault(key, key.def)); }

    public int m_46215_(Key<IntegerValue> key) { return Integer.parseInt(values.getOrDefault(key, key.def)); }

    /** The host's part: sets a rule, as /gamerule does. */
    public void set(Key<?> key, Object value) { values.put(key, String.valueOf(value)); }

    public static final class Key<T> {
        private final String def;

        Key(String def) { this.def = def; }
    }

    public static class BooleanValue {}

    public static class IntegerValue {}
}
