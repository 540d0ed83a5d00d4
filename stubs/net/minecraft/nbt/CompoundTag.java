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
    public void m_128376_(String key, short v) { map.put(key, v); }
    public void m_128405_(String key, int v) { map.put(key, v); }
    public void m_128356_(String key, long v) { map.put(key, v); }
    public void m_128350_(String key, float v) { map.put(key, v); }
    public void m_128347_(String key, double v) { map.put(key, v); }
    public void m_128359_(String key, String v) { map.put(key, v); }
    public void m_128379_(String key, boolean v) { map.put(key, (byte) (v ? 1 : 0)); }
    public void m_128388_(String key, long[] v) { map.put(key, new LongArrayTag(v)); }
    public void m_128385_(String key, int[] v) { map.put(key, v.clone()); }

    /** Puts a nested tag. */
    public Tag m_128365_(String key, Tag v) {
        map.put(key, v);
        return v;
    }

    public byte m_128445_(String key) { return num(key).byteValue(); }
    public short m_128448_(String key) { return num(key).shortValue(); }
    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public double m_128459_(String key) { return num(key).doubleValue(); }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public String m_128461_(String key) { return raw(key) instanceof String s ? s : ""; }

    public long[] m_128467_(String key) { return raw(key) instanceof LongArrayTag t ? t.m_128851_() : new long[0]; }
    public int[] m_128465_(String key) { return raw(key) instanceof int[] a ? a : new int[0]; }

    /** The nested compound, or a new empty one (not stored). */
    public CompoundTag m_128469_(String key) { return raw(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public Tag m_128423_(String key) { return raw(key) instanceof Tag t ? t : null; }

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
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof int[]) return 11;
        if (v instanceof Tag t) return t.m_7060_();
        return 0;
    }

    public void m_128473_(String key) { map.remove(key); }

    public Set<String> m_128431_() { return map.keySet(); }

    public boolean m_128456_() { return map.isEmpty(); }

    public int m_128440_() { return map.size(); }

    /** Copies every entry of another compound into this one, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Object> e : other.map.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && map.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else map.put(e.getKey(), copyOf(e.getValue()));
        }
        return this;
    }

    private static Object copyOf(Object v) {
        if (v instanceof Tag t) return t.m_6426_();
        if (v instanceof int[] a) return a.clone();
        return v;
    }

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, copyOf(v)));
        return c;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || c.map.size() != map.size()) return false;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object a = e.getValue(), b = c.map.get(e.getKey());
            if (a instanceof int[] x ? !(b instanceof int[] y && java.util.Arrays.equals(x, y)) : !a.equals(b)) return false;
        }
        return true;
    }

    @Override public int hashCode() { return map.keySet().hashCode(); }

    @Override public String toString() { return map.toString(); }
}
