package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft (not the real API): a map from keys to values. Numbers, strings and
 * arrays are kept as themselves; a missing key or a value of another kind reads as 0, "" or empty.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public CompoundTag() {}

    private Object raw(String key) { return map.get(key); }

    private Number num(String key) { return raw(key) instanceof Number n ? n : 0; }

    public void m_128344_(String key, byte v) { map.put(key, v); }
    public void m_128405_(String key, int v) { map.put(key, v); }
    public void m_128356_(String key, long v) { map.put(key, v); }
    public void m_128350_(String key, float v) { map.put(key, v); }
    public void m_128359_(String key, String v) { map.put(key, v); }
    public void m_128379_(String key, boolean v) { map.put(key, (byte) (v ? 1 : 0)); }
    public void m_128388_(String key, long[] v) { map.put(key, new LongArrayTag(v)); }

    /** Puts a nested tag. */
    public Tag m_128365_(String key, Tag v) {
        map.put(key, v);
        return v;
    }

    public byte m_128445_(String key) { return num(key).byteValue(); }
    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public String m_128461_(String key) { return raw(key) instanceof String s ? s : ""; }

    public long[] m_128467_(String key) { return raw(key) instanceof LongArrayTag t ? t.m_128851_() : new long[0]; }

    /** The nested compound, or a new empty one (not stored). */
    public CompoundTag m_128469_(String key) { return raw(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public boolean m_128441_(String key) { return map.containsKey(key); }

    /** Whether the key holds a value of the type id (99: any number). */
    public boolean m_128425_(String key, int type) {
        Object v = raw(key);
        if (v == null) return false;
        int t = typeOf(v);
        return t == type || type == 99 && v instanceof Number;
    }

    private static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof String) return 8;
        if (v instanceof Tag t) return t.m_7060_();
        return 0;
    }

    public void m_128473_(String key) { map.remove(key); }

    public Set<String> m_128431_() { return map.keySet(); }

    public boolean m_128456_() { return map.isEmpty(); }

    /** The stand-in's own: puts a copy of the key's value into another compound under toKey; nothing when absent. */
    public void copyTo(String key, CompoundTag to, String toKey) {
        if (map.containsKey(key)) to.map.put(toKey, copyOf(map.get(key)));
    }

    private static Object copyOf(Object v) {
        if (v instanceof Tag t) return t.m_6426_();
        return v;
    }

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, copyOf(v)));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.map.equals(map); }

    @Override public int hashCode() { return map.keySet().hashCode(); }

    @Override public String toString() { return map.toString(); }
}
